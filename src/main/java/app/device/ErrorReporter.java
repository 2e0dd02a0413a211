/*
 * Holds a bounded, synchronized list of error texts. Every report is logged, and the first 16
 * since the last drain are kept. drain hands them over joined by ";" and empties the list.
 * getInstance and instance return the same single object, and the other report methods all forward
 * to report.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

// Keeps the errors the SDK met, so a profile can carry them (CRASH_LOG_STRING).
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    private static final int MAX_ENTRIES = 16;
    private static final String logTag = StringPool.tagFor(ErrorReporter.class);
    private final List<String> entries = new ArrayList<>();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static ErrorReporter instance() {
        return INSTANCE;
    }

    public synchronized void report(Object error) {
        StringPool.Dev.log(logTag, String.valueOf(error));
        // Entries past the cap are still logged but are not stored, so the error text sent with
        // one profile stays bounded.
        if (entries.size() < MAX_ENTRIES) {
            entries.add(String.valueOf(error));
        }
    }

    public void reportError(Object error) {
        report(error);
    }

    public void reportException(Object error) {
        report(error);
    }

    public void authenticate(Object error) {
        report(error);
    }

    public synchronized String drain() {
        String joined = StringPool.join(entries, ";", true);
        entries.clear();
        return joined;
    }
}
