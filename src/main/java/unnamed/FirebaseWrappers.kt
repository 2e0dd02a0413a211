/*
 * Links Capacitor calls to Firebase: a bridge from Task to a suspending call, a JSObject builder,
 * a helper that logs and rejects a call, and wrappers over Analytics, Messaging and Auth. The
 * wrappers capture exceptions in Result, so callers branch on success or failure instead of
 * catching.
 */
package unnamed

import android.content.Context
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Waits for the task and gives its result, or throws its failure. */
suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
    addOnCompleteListener { task ->
        val error = task.exception
        // Cancelling the coroutine does not cancel the Task; the listener still fires, and its
        // resume is then ignored.
        if (error != null) cont.resumeWithException(error) else cont.resume(task.result)
    }
}

/** A JS object filled by [block]. */
inline fun PluginParams(block: JSObject.() -> Unit): JSObject = JSObject().apply(block)

object PluginExecutor {
    /** Logs the failure [error] gives for [method] and rejects the call with its message. */
    fun withRejectLoggingAsync(call: PluginCall, method: String, logger: PluginLogger, error: () -> Throwable) {
        // error is called once; its message, or its toString when the message is null, becomes the
        // rejection text.
        val failure = error()
        logger.logError(6, "$method failed", failure)
        call.reject(failure.message ?: failure.toString())
    }
}

/** Firebase Analytics as the plugin uses it: each setting answers with a Result. */
class AnalyticsWrapper(context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    fun setCollectionEnabled(enabled: Boolean): Result<Unit> = runCatching { analytics.setAnalyticsCollectionEnabled(enabled) }

    fun setUserId(userId: String): Result<Unit> = runCatching {
        // e.g. "  " gives a failure with "User ID was empty" and leaves the user id unchanged.
        require(userId.isNotBlank()) { "User ID was empty" }
        analytics.setUserId(userId)
    }

    /** Each entry of the mapping names a consent type (`type`) and whether it is granted (`granted`). */
    fun setConsent(consentMapping: JSArray): Result<Unit> = runCatching {
        val consent = HashMap<ConsentType, ConsentStatus>()
        for (i in 0 until consentMapping.length()) {
            val entry = consentMapping.getJSONObject(i)
            // An unknown type name makes valueOf throw, so the whole mapping fails and nothing is
            // set, because setConsent runs only after the loop. A missing granted reads as false,
            // giving DENIED, and a repeated type keeps its last entry.
            consent[ConsentType.valueOf(entry.getString("type"))] =
                if (entry.optBoolean("granted")) ConsentStatus.GRANTED else ConsentStatus.DENIED
        }
        analytics.setConsent(consent)
    }

    /**
     * This export setting belongs to Firebase Messaging's delivery metrics, not to Analytics.
     */
    fun setBigQueryExportEnabled(enabled: Boolean): Result<Unit> =
        runCatching { FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(enabled) }
}

/** Firebase Messaging as the plugin uses it. */
class MessagingWrapper(private val context: Context) {
    suspend fun getToken(): Result<String> = runCatching { FirebaseMessaging.getInstance().token.await() }

    suspend fun getId(): Result<String> = runCatching { FirebaseAnalytics.getInstance(context).appInstanceId.await() }

    fun isGoogleMobileServicesAvailable(): Result<Boolean> = runCatching {
        // Any status other than SUCCESS, such as an update being required, gives false.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == GoogleApiAvailability.SUCCESS
    }
}

/** Firebase Auth as the plugin uses it. */
class AuthWrapper {
    private val auth = FirebaseAuth.getInstance()

    suspend fun signInWithToken(token: String): Result<AuthResult> = runCatching { auth.signInWithCustomToken(token).await() }

    fun signOut(): Result<Unit> = runCatching { auth.signOut() }
}
