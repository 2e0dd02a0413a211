/*
 * Reports whether an integer code equals the fixed value 17, and nothing more.
 */
package app.device;

class CodeMatcher {
   private CodeMatcher() {
   }

   public static boolean matchesCode(int code) {
      return code == 17;
   }
}
