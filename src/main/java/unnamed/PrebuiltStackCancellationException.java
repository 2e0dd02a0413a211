package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancellation exception that reuses a shared stack trace to avoid the cost of capturing one.
 */
public abstract class PrebuiltStackCancellationException extends CancellationException {

    public final byte kind;
    public PrebuiltStackCancellationException(String str, byte kind) {
        this.kind = kind;
        super(str);
    }

    @Override
    public final Throwable fillInStackTrace() {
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
