/*
 * Two-argument callback that forwards to SumSubPlugin and returns what the plugin method returns.
 * Kind 0 passes two strings to notifyStatusChanged. Any other kind passes a string and a JSObject
 * to notifyEvent.
 */
package unnamed;

import com.getcapacitor.JSObject;

import com.velrilio.sumsub.SumSubPlugin;

import kotlin.jvm.functions.Function2;

public final class SumSubInvoker implements Function2 {

   public final byte kind;
   public final SumSubPlugin plugin;


   public SumSubInvoker(SumSubPlugin plugin, byte kind) {
      super();
      this.kind = kind;
      this.plugin = plugin;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
      case 0:
         // Arguments are cast without checks, so wrong types throw ClassCastException.
         return SumSubPlugin.notifyStatusChanged(this.plugin, (String)first, (String)second);
      default:
         return SumSubPlugin.notifyEvent(this.plugin, (String)first, (JSObject)second);
      }
   }
}
