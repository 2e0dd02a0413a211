package unnamed;

/**
 * Unchecked exception for invalid state; the detail message is optional.
 */
public final class StateException extends RuntimeException {

    /**
     * Constructs an instance with no detail message.
     */
    public StateException() {}

    /**
     * Constructs an instance with the given detail message.
     */
    public StateException(String message) {
        super(message);
    }
}
