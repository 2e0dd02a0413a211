/*
 * Value that carries a failure message; equality, hash and text all come from that message.
 */
package unnamed;

public final class FailureResult {
   public final String message;

   public FailureResult(String message) {
      this.message = message;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof FailureResult) {
            FailureResult result = (FailureResult)other;
            // The message is dereferenced here and in hashCode, so it must not be null.
            if (this.message.equals(result.message)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.message.hashCode();
   }

   @Override
   public final String toString() {
      return TextConcat.wrap("Failure(message=", this.message, ")");
   }
}
