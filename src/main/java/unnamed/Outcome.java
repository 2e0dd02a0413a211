/*
 * Pairs a terminal flag with an optional cause and provides two shared causeless instances created
 * at class load.
 */
package unnamed;

public final class Outcome {

   public static Outcome NOT_TERMINAL;
   public static Outcome TERMINAL;
   public final boolean terminal;
   public final Throwable cause;


   static {
      // When FutureSupport.generateCauses is set, both shared instances are null.
      if(FutureSupport.generateCauses) {
         NOT_TERMINAL = null;
         TERMINAL = null;
      } else {
         NOT_TERMINAL = new Outcome((Throwable)null, false);
         TERMINAL = new Outcome((Throwable)null, true);
      }
   }

   public Outcome(Throwable cause, boolean terminal) {
      this.terminal = terminal;
      this.cause = cause;
   }
}
