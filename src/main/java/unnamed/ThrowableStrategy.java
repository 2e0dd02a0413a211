/*
 * A suppressed-exception strategy that uses Throwable's own addSuppressed and getSuppressed when
 * JavaVersionInfo.version is null or at least 19, and otherwise defers to the SuppressionSupport
 * implementation.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ThrowableStrategy extends SuppressionSupport {
   public ThrowableStrategy() {
      super(0);
   }

   @Override
   public final void addSuppressed(Throwable cause, Throwable exception) {
      Integer version = JavaVersionInfo.version;
      // An unknown version counts as new: version 17 goes to super, while 21 or null goes to
      // Throwable.
      if (version == null || version >= 19) {
         cause.addSuppressed(exception);
         return;
      }

      super.addSuppressed(cause, exception);
   }

   @Override
   public final List getSuppressed(Throwable exception) {
      Integer version = JavaVersionInfo.version;
      Object suppressedList;
      if (version != null && version < 19) {
         suppressedList = super.getSuppressed(exception);
      } else {
         Throwable[] suppressed = exception.getSuppressed();
         // Arrays.asList returns a fixed-size list view over the array that
         // Throwable.getSuppressed returned.
         suppressedList = Arrays.asList(suppressed);
      }

      return (List)suppressedList;
   }

   /**
    * The int argument is ignored, so this constructor behaves like the no-argument one.
    */
   public ThrowableStrategy(int unused) {
      super(0);
   }
}
