/*
 * Handles completion of the profiling POST: a response code that did not succeed is logged as a
 * warning with a decoded prefix, and the response stream is left unread.
 */
package app.device;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;

import java.io.InputStream;

class ProfilingTaskCallback implements TMXProfilingConnectionsInterface.TMXCallback {
    static String logPrefix;

    final ProfilingTask task;

    static {
        // Set the decoder seeds, then decode the strings
        StringPool.seedA = 6859;
        StringPool.seedB = 4146;
        initStrings(false);
    }

    public ProfilingTaskCallback(ProfilingTask ctx) {
        this.task = ctx;
    }

    public static void initStrings(boolean x) {
        if (x) {
            initStrings(false);
        }

        logPrefix = StringPool.decode("");
    }

    @Override
    public boolean onComplete(TMXProfilingConnectionsInterface.TMXHttpResponseCode code, InputStream response) {
        if (!code.succeeded()) {
            StringPool.warn(ProfilingEngine.getTag(), logPrefix + code);
        }

        // True is returned for success and failure alike.
        return true;
    }
}
