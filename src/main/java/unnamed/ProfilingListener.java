/*
 * Receives the end of a TMX profiling or notification run and passes the result on through
 * tmx.runMethod, giving onFailure as the failure path. Type 6 is settled inline from the result's
 * status. Every other type, not only 8, hands the result and callbacks to a TmxAction of kind 7.
 */
package unnamed;

import com.tortazo.threatmetrix.TMXEndNotifier;
import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXStatusCode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The end notifier of a Tmx profile (type 8) or strong-auth notification (type 6): hands the
 * result to its completion on the plugin's scope; a failure there rejects through onFailure.
 */
public final class ProfilingListener implements TMXEndNotifier {
   /**
    * The Function types are raw: onSuccess takes the result map, and callback takes an error
    * message and that map.
    */
   public final TmxImplementation tmx;
   public final Function1 onSuccess;
   public final Function1 onFailure;
   public final Function2 callback;
   public final byte type;

   public ProfilingListener(TmxImplementation tmx, Function1 onSuccess, Function1 onFailure, Function2 callback, byte type) {
      this.tmx = tmx;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
      this.callback = callback;
      this.type = type;
   }

   @Override
   public void complete(TMXProfilingHandle.Result result) {
      if (type == 6) {
         // A strong-auth notification's answer: only TMX_OK resolves; any other status rejects
         // with the result attached.
         tmx.runMethod("processNotification callback", onFailure, () -> result.getStatus() == TMXStatusCode.TMX_OK
               ? onSuccess.invoke(TmxMappers.resultToMap(result))
               : callback.invoke(ErrorMessage.PROCESS_NOTIFICATION_FAILED.message, TmxMappers.resultToMap(result)));
         return;
      }
      tmx.runMethod("profile", onFailure, new TmxAction(tmx, result, onSuccess, callback, (byte)7));
   }
}
