/*
 * Unchecked exception carrying a message and optionally a cause, with no extra state.
 */
package unnamed;

public final class RuntimeFailure extends RuntimeException {
    public RuntimeFailure(String message) {
        super(message);
    }

    public RuntimeFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
