/*
 * Exception for an action the SDK cannot perform in its current state, with a shared INSTANCE
 * carrying a fixed message.
 */
package unnamed;

public final class InvalidActionStateException extends SdkException {

    public static final InvalidActionStateException INSTANCE;

    static {
        INSTANCE = new InvalidActionStateException("Action cannot be performed in current state of the SDK.");
    }

    public InvalidActionStateException(String message) {
        super(message);
    }
}
