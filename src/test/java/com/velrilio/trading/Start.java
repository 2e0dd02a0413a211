/*
 * Runs StartSession through JUnit from the command line. The first argument, when given, becomes
 * the start.input property that the session reads its lines from. Each failure's trace goes to
 * standard error, and the exit code is 0 only on success, else 1.
 */
package com.velrilio.trading;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs StartSession (MainActivity under Robolectric) on the calls read from
 * the file named by the first argument, or from standard input.
 */
public final class Start {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.input", args[0]);
        }
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
