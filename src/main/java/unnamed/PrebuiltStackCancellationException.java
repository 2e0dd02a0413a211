/*
 * Cancellation exception that never captures the real stack. fillInStackTrace installs one of
 * three preset traces, chosen by kind 0, kind 1 or any other value, and returns this.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class PrebuiltStackCancellationException extends CancellationException {

    public final byte kind;
    public PrebuiltStackCancellationException(String str, byte kind) {
        super(str);
        this.kind = kind;
        // super(str) filled the trace while kind was still 0; fill it again for this kind.
        fillInStackTrace();
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Each call replaces the trace with a shared preset array instead of walking the current
        // stack.
        byte kind = this.kind;
        switch (kind) {
            case 0:
                setStackTrace(UiExtensions.sharedStackTrace);
                return this;
            case 1:
                setStackTrace(StackTraceHolder.trace);
                return this;
            default:
                setStackTrace(SharedStackTraces.trace);
                return this;
        }
    }
}
