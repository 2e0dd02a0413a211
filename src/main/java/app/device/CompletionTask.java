/*
 * Delivers the end-of-profiling result to a caller-supplied notifier, wrapping the session id and
 * status code captured at construction into a result object when run. Any throwable raised by the
 * notifier is caught, logged with a decoded prefix and passed to the error reporter, so it never
 * escapes run().
 */
package app.device;

import com.tortazo.threatmetrix.TMXEndNotifier;
import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXStatusCode;

class CompletionTask implements Runnable {
    static String errorTag;

    final ProfilingEngine owner;
    String sessionId;
    final TMXStatusCode statusCode;
    final TMXEndNotifier notifier;

    static {
        // Set the decoder seeds, then decode the strings
        StringPool.seedA = 6859;
        StringPool.seedB = 4146;
        initStrings(false);
    }

    public CompletionTask(ProfilingEngine ctx, TMXEndNotifier end, String session, TMXStatusCode status) {
        this.owner = ctx;
        this.notifier = end;
        this.sessionId = session;
        this.statusCode = status;
    }

    /**
     * Passing true makes one extra recursive call with false first, so the assignment below simply
     * runs twice.
     */
    public static void initStrings(boolean x) {
        if (x) {
            initStrings(false);
        }
        
        errorTag = StringPool.decode("");
    }

    @Override
    public void run() {
        try {
            this.notifier.complete(new TMXProfilingHandle.Result(this.sessionId, this.statusCode));

            return;
        } catch (Throwable whatever)  {
            StringPool.error(ProfilingEngine.getTag(), errorTag + whatever);
            ErrorReporter.getInstance().report(whatever);

            return;
        }
    }
}
