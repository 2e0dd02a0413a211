/*
 * Checked exception that carries only a message, with no cause.
 */
package unnamed;

public final class InvalidDataException extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }
}
