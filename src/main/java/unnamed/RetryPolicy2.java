/*
 * Value class for a retry policy with two delays compared as durations, an integer backoff
 * multiplier and a retry limit. equals, hashCode and toString all cover the four fields.
 */
package unnamed;

public final class RetryPolicy2 {

   public final long regularDelay;
   public final long aggressiveDelay;
   public final int backoffMultiplier;
   public final int maxRetries;


   /**
    * Takes the two int fields first and the two delays last, unlike the field declaration order.
    */
   public RetryPolicy2(int backoffMultiplier, int maxRetries, long regularDelay, long aggressiveDelay) {
      this.regularDelay = regularDelay;
      this.aggressiveDelay = aggressiveDelay;
      this.backoffMultiplier = backoffMultiplier;
      this.maxRetries = maxRetries;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof RetryPolicy2)) {
         return false;
      }
      RetryPolicy2 policy = (RetryPolicy2)other;
      // Delays are compared through DurationValue.isEqual rather than ==, so equality follows that
      // duration comparison.
      if(!DurationValue.isEqual(this.regularDelay, policy.regularDelay)) {
         return false;
      }
      if(!DurationValue.isEqual(this.aggressiveDelay, policy.aggressiveDelay)) {
         return false;
      }
      if(this.backoffMultiplier != policy.backoffMultiplier) {
         return false;
      }
      return this.maxRetries == policy.maxRetries;
   }

   @Override
   public final int hashCode() {
      DurationCompanion companion = DurationValue.COMPANION;
      // Folds the fields in the order regularDelay, aggressiveDelay, backoffMultiplier,
      // maxRetries, passing 31 to each mix step. This is the same field set that equals checks.
      return Integer.hashCode(this.maxRetries) + CompareAndSetHelper.mixInt(this.backoffMultiplier, HashMath.mixLong(this.aggressiveDelay, Long.hashCode(this.regularDelay) * 31, 31), 31);
   }

   @Override
   public final String toString() {
      // Each delay is rendered through DurationValue.asString.
      return StringUtils2.builderOf("RestRetryPolicy(regular=", DurationValue.asString(this.regularDelay), ", aggressive=", DurationValue.asString(this.aggressiveDelay), ", backoffMultiplier=").append(this.backoffMultiplier).append(", maxRetries=").append(this.maxRetries).append(")").toString();
   }
}
