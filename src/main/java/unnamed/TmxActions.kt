package unnamed

import android.app.Activity
import android.content.Context
import com.getcapacitor.JSObject
import com.tortazo.threatmetrix.TMXConfig
import com.tortazo.threatmetrix.TMXStrongAuth
import java.util.concurrent.TimeUnit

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
        if (orgId.isBlank()) {
            rejectCallback(ErrorMessage.ORG_ID_REQUIRED.message)
            return
        }
        if (fingerPrintServer.isBlank()) {
            rejectCallback(ErrorMessage.FINGERPRINT_SERVER_REQUIRED.message)
            return
        }
        val config = TMXConfig()
            .setOrgId(orgId)
            .setFPServer(fingerPrintServer)
            .setContext(context)
            .setProfileTimeout(profileTimeoutSecs, TimeUnit.SECONDS)
            .setRegisterForLocationServices(useLocationUpdates)
        implementation.getProfiling().init(config)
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
        if (userName.isBlank() || prompt.isBlank() || title.isBlank()) {
            rejectCallback(ErrorMessage.USER_CONTEXT_ARGUMENTS_REQUIRED.message)
            return
        }
        implementation.getProfiling().registerUser(
            userName.trim(), prompt.trim(), title.trim(),
            TMXStrongAuth.newAuthenticationCallback(activity)
        ) { result ->
            if (result.status in TmxImplementation.strongAuthFailureCodes) {
                errorCallback(ErrorMessage.REGISTRATION_FAILED.message, TmxMappers.resultToMap(result))
            } else {
                resolveCallback(TmxMappers.resultToMap(result))
            }
        }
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
        implementation.getProfiling().deregisterUser(context.trim()) { result ->
            resolveCallback(TmxMappers.resultToMap(result))
        }
    }
}
