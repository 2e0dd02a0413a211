package unnamed;

import com.tortazo.threatmetrix.TMXEndNotifier;
import com.tortazo.threatmetrix.TMXProfilingHandle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The end notifier of a Tmx profile: hands the result to the profile-completion action on the
 * plugin's scope; a failure there rejects through onFailure.
 */
public final class ProfilingListener implements TMXEndNotifier {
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
      tmx.runMethod("profile", onFailure, new CheckRegistrationAction(tmx, result, onSuccess, callback, (byte)7));
   }
}
