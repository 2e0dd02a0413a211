/*
 * A suspend lambda over a UAEPassPlugin in which mode picks the body. Mode 0 returns a JSObject
 * whose value field is ValueConverters.convert applied to the implementation's status and
 * environment value. Any other mode calls AuthImplementation.logout and logs success. invoke goes
 * through create for a fresh instance bound to the given continuation, then runs invokeSuspend
 * with Unit; neither body suspends.
 */
package unnamed;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.velrilio.uaepass.AuthImplementation;
import com.velrilio.uaepass.UAEPassPlugin;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LogoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final byte mode;
   public final UAEPassPlugin plugin;

   public LogoutCoroutine(UAEPassPlugin plugin, Continuation continuation, byte mode) {
      super(2, continuation);
      this.mode = mode;
      this.plugin = plugin;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Any mode other than 0 is turned into 1, so copies keep only the two known behaviours.
      byte mode = this.mode;
      UAEPassPlugin plugin = this.plugin;
      switch(mode) {
      case 0:
         return new LogoutCoroutine(plugin, continuation, (byte)0);
      case 1:
      default:
         return new LogoutCoroutine(plugin, continuation, (byte)1);
      }
   }

   @Override
   public final Object invoke(Object value, Object continuationArg) {
      byte mode = this.mode;
      // The PluginCall is cast here but create does not keep it, so neither body reads the call.
      PluginCall call = (PluginCall)value;
      Continuation continuation = (Continuation)continuationArg;
      switch(mode) {
      case 0:
         LogoutCoroutine coroutine = (LogoutCoroutine)this.create(call, continuation);
         Unit unit = Unit.INSTANCE;
         return coroutine.invokeSuspend(unit);
      case 1:
      default:
         coroutine = (LogoutCoroutine)this.create(call, continuation);
         unit = Unit.INSTANCE;
         return coroutine.invokeSuspend(unit);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         byte mode = this.mode;
         UAEPassPlugin plugin = this.plugin;
         switch(mode) {
         case 0: {
            // throwOnFailure rethrows if the resumed result carries a failure, before any plugin
            // work runs.
            ResultKt.throwOnFailure(result);
            JSObject response = new JSObject();
            AuthImplementation implementation = plugin.getImplementation();
            response.put("value", ValueConverters.convert(implementation.getStatus(), implementation.getConfiguration().getEnvironment().getValue()));
            return response;
         }
         default: {
            ResultKt.throwOnFailure(result);
            try {
               plugin.getImplementation().getClass();
               AuthImplementation.logout();
               plugin.getLogger().log(3, "logout succeeded");
            } catch (CancellationException e) {
               throw e;
            } catch (Exception e) {
               // Other failures are wrapped in a PluginException whose message begins with "Logout
               // Error: " and carries the original message.
               throw new PluginException("Logout Error: " + e.getMessage(), null);
            }
            return Unit.INSTANCE;
         }
         }
      } catch (Throwable thrown) {
         // Whatever escapes, including that PluginException, is rethrown as is without being
         // wrapped again.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
