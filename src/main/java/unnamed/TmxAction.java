/*
 * Runs one of four completions or calls of the profiling SDK, selected by kind, with the four
 * Object fields taking different roles per kind. Kind 6 judges a user registration result and kind
 * 7 a profile result; each logs the status and session id and calls a success or failure callback
 * with TmxMappers.resultToMap's map. Kind 8 deregisters a user context and every other kind checks
 * whether one is registered; both answer through TmxImplementation.runMethod on the plugin scope.
 * Callers must put the arguments in the slot order the chosen kind reads, or its casts throw.
 */
package unnamed;

import com.tortazo.threatmetrix.TMXEndNotifier;
import com.tortazo.threatmetrix.TMXProfiling;
import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXStatusCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * The Tmx plugin's cases of the shrinker-merged CheckRegistrationAction: the register and profile
 * completions, deregister and checkRegistration. The merged class keeps the other areas' cases.
 */
public final class TmxAction implements Function0 {
   /**
    * The slot roles depend on kind: for 6 first is the result and second the implementation; for
    * 7, 8 and the rest first is the implementation, and for 8 and the default fourth is the user
    * id.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   // Selects which of the bundled actions invoke() runs.
   public final byte kind;

    /**
     * Typed entry for kind 8 and the default: the user id goes to fourth, onResult to second and
     * onError to third, matching what those cases read.
     */
    public TmxAction(TmxImplementation tmx, String userId, Function1 onResult, Function1 onError, byte kind) {
      this.kind = kind;
      this.first = tmx;
      this.fourth = userId;
      this.second = onResult;
      this.third = onError;
   }

    /**
     * Untyped entry for kinds 6 and 7, where the caller orders the slots;
     * RegisterUserContextAction passes result, implementation, failure callback and success
     * callback for kind 6.
     */
    public TmxAction(Object first, Object second, Object third, Object fourth, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

    @Override
    public final Object invoke() {
      switch (this.kind) {
         case 6: {
            TMXProfilingHandle.Result result = (TMXProfilingHandle.Result)this.first;
            TmxImplementation tmx = (TmxImplementation)this.second;
            Function2 onFailure = (Function2)this.third;
            Function1 onSuccess = (Function1)this.fourth;
            TMXStatusCode status = result.getStatus();
            PluginLogger logger = tmx.config;
            StringBuilder message = new StringBuilder("Register completed with: ");
            message.append(status);
            message.append(" - ");
            message.append(result.getStatus().getDesc());
            message.append(" session id is ");
            message.append(result.getSessionID());
            // Level 4 is Android's Log.INFO.
            logger.logMessage(4, message.toString());
            // Only the three strong-auth failure codes reject; every other status, including ones
            // other than TMX_OK, is reported as a success with the mapped result.
            if (TmxImplementation.strongAuthFailureCodes.contains(status)) {
               ErrorMessage errorCode = ErrorMessage.ORG_ID_REQUIRED;
               onFailure.invoke("User registration failed", TmxMappers.resultToMap(result));
            } else {
               onSuccess.invoke(TmxMappers.resultToMap(result));
            }

            return Unit.INSTANCE;
         }
         case 7: {
            TmxImplementation tmx = (TmxImplementation)this.first;
            TMXProfilingHandle.Result result = (TMXProfilingHandle.Result)this.second;
            Function1 onSuccess = (Function1)this.third;
            Function2 onFailure = (Function2)this.fourth;
            PluginLogger logger = tmx.config;
            StringBuilder message = new StringBuilder("Profile completed with: ");
            message.append(result.getStatus());
            message.append(" - ");
            message.append(result.getStatus().getDesc());
            message.append(" session id is ");
            message.append(result.getSessionID());
            logger.logMessage(4, message.toString());
            // Unlike registration, profiling succeeds only on TMX_OK.
            if (result.getStatus() == TMXStatusCode.TMX_OK) {
               onSuccess.invoke(TmxMappers.resultToMap(result));

               // The package scan starts after success is already reported, so its failure is only
               // logged and cannot turn the resolved call into a rejection.
               try {
                  tmx.getProfiling().scanPackages(() -> logger.logMessage(4, "Scan is completed"));
               } catch (Throwable error) {
                  logger.logError(6, "scanPackages failed", error);
               }
            } else {
               ErrorMessage errorCode = ErrorMessage.ORG_ID_REQUIRED;
               onFailure.invoke("Profiling failed", TmxMappers.resultToMap(result));
            }

            return Unit.INSTANCE;
         }
         case 8: {
            TmxImplementation tmx = (TmxImplementation)this.first;
            String userId = (String)this.fourth;
            Function1 onResult = (Function1)this.second;
            Function1 onError = (Function1)this.third;
            TMXProfiling profiling = tmx.getProfiling();
            // Surrounding whitespace is trimmed, so " user-1 " and "user-1" name the same context.
            String trimmedId = StringsKt.trim(userId).toString();
            // The SDK's answer runs through runMethod, so a mapping or onResult that throws
            // rejects through onError instead of escaping into the SDK callback.
            TMXEndNotifier callback = result -> tmx.runMethod("deregisterUserContext callback", onError, () -> onResult.invoke(TmxMappers.resultToMap(result)));
            profiling.deregisterUser(trimmedId, callback);
            return Unit.INSTANCE;
         }
         // Every kind other than 6, 7 and 8 lands here and asks whether the trimmed user context
         // is registered.
         default: {
            TmxImplementation tmx = (TmxImplementation)this.first;
            String userId = (String)this.fourth;
            Function1 onResult = (Function1)this.second;
            Function1 onError = (Function1)this.third;
            TMXProfiling profiling = tmx.getProfiling();
            String trimmedId = StringsKt.trim(userId).toString();
            TMXEndNotifier callback = result -> tmx.runMethod("checkRegistration callback", onError, () -> onResult.invoke(TmxMappers.resultToMap(result)));
            profiling.getUserContextRegisteredStatus(trimmedId, callback);
            return Unit.INSTANCE;
         }
      }
   }
}
