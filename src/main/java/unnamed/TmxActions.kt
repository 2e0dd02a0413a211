/*
 * Holds the no-argument actions behind the profiling plugin's methods. Each one checks its inputs,
 * rejects with an ErrorMessage text when one is blank or absent, and otherwise calls the SDK
 * singleton from TmxImplementation.getProfiling. Register and deregister pass their results on
 * through TmxAction with kinds 6 and 8. The strong-auth notification task unpacks its untyped
 * slots and leaves completion to ProfilingListener. CancelAction reaches the handle kept on the
 * implementation.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.getcapacitor.JSObject
import com.tortazo.threatmetrix.TMXConfig
import com.tortazo.threatmetrix.TMXStrongAuth
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/** Sets the SDK up; an org id and a profiling server are required. */
class ConfigureAction(
    private val orgId: String,
    private val fingerPrintServer: String,
    private val resolveCallback: () -> Unit,
    private val context: Context,
    private val profileTimeoutSecs: Int,
    private val useLocationUpdates: Boolean,
    private val implementation: TmxImplementation,
    private val rejectCallback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The org id is checked first, so when both values are blank the rejection names the org
        // id.
        if (orgId.isBlank()) {
            rejectCallback(ErrorMessage.ORG_ID_REQUIRED.message)
            return
        }
        if (fingerPrintServer.isBlank()) {
            rejectCallback(ErrorMessage.FINGERPRINT_SERVER_REQUIRED.message)
            return
        }
        // The timeout goes to the SDK in seconds, so a profileTimeoutSecs of 20 is passed as 20
        // SECONDS, not milliseconds.
        val config = TMXConfig()
            .setOrgId(orgId)
            .setFPServer(fingerPrintServer)
            .setContext(context)
            .setProfileTimeout(profileTimeoutSecs, TimeUnit.SECONDS)
            .setRegisterForLocationServices(useLocationUpdates)
        implementation.getProfiling().init(config)
        // Resolves only after init returns; an exception from init skips the resolve and
        // propagates to whoever invoked the action.
        resolveCallback()
    }
}

/** Cancels the last profile; with none started there is nothing to cancel. */
class CancelAction(
    private val implementation: TmxImplementation,
    private val resolveCallback: () -> Unit,
    private val rejectCallback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val handle = implementation.profilingHandle
        if (handle == null) {
            rejectCallback(ErrorMessage.NOTHING_TO_CANCEL.message)
            return
        }
        handle.cancel()
        resolveCallback()
    }
}

/** Makes the strong-auth key of a user context, after the user passed the device check. */
class RegisterUserContextAction(
    private val implementation: TmxImplementation,
    private val userName: String,
    private val prompt: String,
    private val title: String,
    private val resolveCallback: (JSObject) -> Unit,
    private val activity: Activity?,
    private val rejectCallback: (String) -> Unit,
    private val errorCallback: (String, JSObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        // All three strings must be non-blank, so a whitespace-only title is rejected; the values
        // sent on are trimmed.
        if (userName.isBlank() || prompt.isBlank() || title.isBlank()) {
            rejectCallback(ErrorMessage.USER_CONTEXT_ARGUMENTS_REQUIRED.message)
            return
        }
        // The authentication callback is built from activity, which may be null. The SDK's result
        // then goes to TmxAction kind 6, which rejects only the strong-auth failure codes.
        implementation.getProfiling().registerUser(
            userName.trim(), prompt.trim(), title.trim(),
            TMXStrongAuth.newAuthenticationCallback(activity)
        ) { result -> TmxAction(result, implementation, errorCallback, resolveCallback, 6).invoke() }
    }
}

/** Removes the strong-auth key of a user context. */
class DeregisterUserContextAction(
    private val implementation: TmxImplementation,
    private val context: String,
    private val resolveCallback: (JSObject) -> Unit,
    private val rejectCallback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Uses the typed constructor, so context becomes the user id that kind 8 trims and
        // deregisters, resolveCallback the onResult and rejectCallback the onError.
        TmxAction(implementation, context, resolveCallback, rejectCallback, 8).invoke()
    }
}

/**
 * The Tmx plugin's case of the shrinker-merged StrongAuthTask: answers a strong-auth notification
 * that the web layer passes on.
 */
class ProcessNotificationTask(
    val state: Any?,
    val option: Any?,
    val selection: Any?,
    val extra: Any?,
    val extra2: Any?,
    val callback: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        // The slots are cast to their roles: state is the notification JSON, option the
        // implementation, selection the activity, and the rest the two dispatchers and the
        // callback. Only option must be non-null, as its cast is the only non-nullable one.
        val json = state as JSONObject?
        val adjuster = option as TmxImplementation
        val appContext = selection as Activity?
        val firstDispatcher = extra as ((JSObject) -> Unit)?
        val secondDispatcher = extra2 as ((String) -> Unit)?
        val tmxCallback = callback as ((String, JSObject) -> Unit)?

        val method = json?.optString("auth_method")
        // Each field is read from the JSON by key, and json itself may be null.
        val prompt = json?.optString("auth_prompt")
        val context = json?.optString("auth_context")
        // For a json that lacks a key, optString returns an empty string rather than null.
        val requestId = json?.optString("auth_request_id")
        val action = json?.optString("auth_action")
        val title = json?.optString("title")

        // TMXStrongAuth.StrongAuthConfiguration takes its arguments in this order: action,
        // method, requestId, context, title, prompt. This is not the order they are read
        // in.
        val configuration =
            TMXStrongAuth.StrongAuthConfiguration(action,
                method,
                requestId,
                context,
                title,
                prompt)

        // Completion is handled by ProfilingListener, which receives both dispatchers and the
        // TMX callback.
        adjuster.getProfiling().processStrongAuthMessage(configuration,
            TMXStrongAuth.newAuthenticationCallback(appContext),
            ProfilingListener(
                adjuster,
                firstDispatcher,
                secondDispatcher,
                tmxCallback,
                (6).toByte()
            ))
        // Returns Unit at once; the outcome arrives later through ProfilingListener.
        return Unit
    }
}
