/*
 * Value holding a lower and an upper day count. It passes the join-days wait-time banner string
 * resource to the base builder, and equality, hashing and text all use both counts.
 */
package unnamed;

import com.velrilio.trading.R;

public final class DailyRange extends BaseBuilder {
   public final int lowerDays;
   public final int upperDays;

   public DailyRange(int lowerDays, int upperDays) {
      super(R.string.zuia_static_wait_time_banner_join_days);
      this.lowerDays = lowerDays;
      this.upperDays = upperDays;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DailyRange) {
            DailyRange range = (DailyRange)other;
            // The lower counts are compared first and the upper counts second, and both must
            // match.
            if (this.lowerDays != range.lowerDays) {
               return false;
            }

            if (this.upperDays == range.upperDays) {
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
      // The hash is 31 * lower + upper, because Integer.hashCode returns the value itself. For
      // example, (2, 5) gives 2 * 31 + 5 = 67.
      int result = Integer.hashCode(this.lowerDays) * 31;
      return Integer.hashCode(this.upperDays) + result;
   }

   @Override
   public final String toString() {
      return TextFormat.formatPair(this.lowerDays, this.upperDays, "DailyRange(lowerDays=", ", upperDays=", ")");
   }
}
