/*
 * A runtime exception that pairs an error type with the throwable it wraps.
 */
package unnamed;

public final class WrappedCauseException extends RuntimeException {
    public final ErrorType type;
    public final Throwable wrapped;

    public WrappedCauseException(ErrorType errorType, Throwable th) {
        super(th);
        this.type = errorType;
        this.wrapped = th;
    }

    @Override
    public final Throwable getCause() {
        // Returns the stored throwable, the same one passed to super.
        return this.wrapped;
    }
}
