/*
 * Holds one two-argument Kotlin function in a public final field.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ActionHolder {

   public final Function2 action;


   public ActionHolder(Function2 action) {
      super();
      this.action = action;
   }
}
