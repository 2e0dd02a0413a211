/*
 * Returns one shared exception with an empty stack trace, or a new instance with its own trace
 * whenever captureStackTrace is set.
 */
package unnamed;

public final class PreallocatedException extends ReusableException {
    public static final PreallocatedException PREALLOCATED = new PreallocatedException();

    static {
        PREALLOCATED.setStackTrace(ReusableException.EMPTY_STACK_TRACE);
    }

    public static PreallocatedException getInstance() {
        if (ReusableException.captureStackTrace) {
            return new PreallocatedException();
        }
        return PREALLOCATED;
    }
}
