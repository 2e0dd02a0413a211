/*
 * An IOException that carries only a message.
 */
package unnamed;

import java.io.IOException;

public final class MessageException extends IOException {
    public MessageException(String message) {
        super(message);
    }
}
