/*
 * Checked IOException subtype built from a message string only.
 */
package unnamed;

import java.io.IOException;

public final class IoMessageException extends IOException {
   private static final long serialVersionUID = 1L;

   public IoMessageException(String message) {
      super(message);
   }
}
