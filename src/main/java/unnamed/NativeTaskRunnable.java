/*
 * A Runnable whose action is picked by a kind byte. Kind 0 does nothing, 1 calls CapTrace.e, 2
 * stores the current thread id from Process.myTid into a static field, and any other value calls
 * SentryNdk.a.
 */
package unnamed;

import com.getcapacitor.CapTrace;

import io.sentry.android.ndk.SentryNdk;

public final class NativeTaskRunnable implements Runnable {
    public final byte kind;

    public NativeTaskRunnable(byte kind) {
        this.kind = kind;
    }

    private final void release() {
    }

    @Override
    public final void run() {
        // The work done is chosen by kind.
        switch (kind) {
            case 0:
                break;
            case 1:
                CapTrace.e();
                break;
            case 2:
                io.sentry.android.core.internal.util.e.b = android.os.Process.myTid();
                return;
            default:
                SentryNdk.a();
                return;
        }
    }
}
