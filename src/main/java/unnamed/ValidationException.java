/*
 * IllegalArgumentException subtype for validation failures, built with or without a cause.
 */
package unnamed;

public class ValidationException extends IllegalArgumentException {
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
