/*
 * Action value that requests a proactive message by its integer id. Equality and hashing depend
 * only on that id, so two instances built with the same id are interchangeable as map or set keys.
 */
package unnamed;

public final class GetProactiveMessage extends Action {
   public final int proactiveMessageId;

   public GetProactiveMessage(int proactiveMessageId) {
      this.proactiveMessageId = proactiveMessageId;
   }

   public final int getProactiveMessageId() {
      return this.proactiveMessageId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GetProactiveMessage)) {
         return false;
      } else {
         GetProactiveMessage that = (GetProactiveMessage)other;
         return this.proactiveMessageId == that.proactiveMessageId;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.proactiveMessageId);
   }

   @Override
   public final String toString() {
      return BitOps.formatInt(this.proactiveMessageId, "GetProactiveMessage(proactiveMessageId=", ")");
   }
}
