/*
 * Runs one verification session of the SDK per launch call and answers the web layer through the
 * three callbacks given at construction. launch builds the SDK on the main thread and suspends
 * until the SDK's completion handler resumes it. While the session runs, state changes and events
 * pass through a SumSubTarget to the listener made by listener(), which turns them into names and
 * JSObjects. The last launched session is kept in session so dismiss can close it. The shared
 * tokenUpdater lets setAccessToken answer the SDK when it waits for a new token.
 */
package unnamed

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume

/**
 * The SumSub plugin's work: launches the KYC SDK for the web layer, passes new tokens to it and
 * reports its status changes and events through the plugin's callbacks.
 */
class SumSubImplementation(
    val logger: PluginLogger,
    private val onTokenExpired: () -> Unit,
    private val onStatusChanged: (newStatus: String, prevStatus: String) -> Unit,
    private val onEvent: (eventType: String, payload: JSObject) -> Unit,
) {
    /** The session launched last, until it completes. */
    @JvmField
    @Volatile
    var session: SumSubSession? = null

    /**
     * One controller serves every launch: each SDK's TokenExpirationAdapter is given it, and
     * setAccessToken delivers into the same state, so both sides must use this instance.
     */
    val tokenUpdater = TokenController(onTokenExpired)

    /**
     * Reads the access token and locale, opens the SDK and resolves the call when the SDK closes,
     * with whether it ended normally and the last status.
     */
    suspend fun launch(call: PluginCall) {
        val token = call.getString(KEY_ACCESS_TOKEN)
        // A missing key and an empty string are both rejected before the SDK is built, so no
        // suspension begins.
        if (token.isNullOrEmpty()) {
            call.reject("accessToken is required")
            return
        }
        // An absent or empty locale falls back to the device default; otherwise the tag is parsed,
        // so "ar-AE" gives Arabic for that region.
        val locale = call.getString(KEY_LOCALE)?.takeIf { it.isNotEmpty() }?.let { Locale.forLanguageTag(it) }
            ?: Locale.getDefault()
        // The plugin that owns this implementation is the one its logger writes for.
        val activity = (logger as PluginLogWriter).target.activity
        try {
            // The builder, handlers and launch run on the main thread, and the coroutine stays
            // suspended here until onCompleted resumes it with the result and final state.
            val (result, state) = withContext(Dispatchers.Main) {
                suspendCancellableCoroutine { continuation ->
                    val target = SumSubTarget(listener())
                    val sdk = SNSMobileSDK.Builder(activity)
                        .withAccessToken(token, TokenExpirationAdapter(tokenUpdater))
                        .withLocale(locale)
                        .withHandlers(
                            onStateChanged = { new, prev -> target.listener.onStatusChanged(new, prev) },
                            onEvent = { event -> target.listener.onEvent(event) },
                            onCompleted = { result, state ->
                                target.listener.onCompleted(result, state)
                                if (continuation.isActive) continuation.resume(result to state)
                            },
                        )
                        .build()
                    val launched = SumSubSession(sdk, target)
                    // session is set before sdk.launch, so dismiss can reach the SDK as soon as it
                    // opens.
                    session = launched
                    // On cancellation session is cleared only if it still holds this launch, so a
                    // newer launch's session stays in place.
                    continuation.invokeOnCancellation { if (session === launched) session = null }
                    sdk.launch()
                }
            }
            // success is true only for SuccessTermination; any other result still resolves, with
            // false and the state name. errorMsg is added only when the state is Failed and its
            // exception has a message.
            call.resolve(JSObject().apply {
                put("success", result is SNSCompletionResult.SuccessTermination)
                put("status", state.name)
                ((state as? SNSSDKState.Failed)?.exception?.message)?.let { put("errorMsg", it) }
            })
        } catch (e: Exception) {
            // Level 6 is Android's Log.ERROR; the rejection text falls back to toString when the
            // exception has no message.
            logger.logError(6, "SumSub launch failed", e)
            call.reject(e.message ?: e.toString(), e)
        }
    }

    suspend fun setAccessToken(call: PluginCall) {
        // A missing token key passes null, which hands a waiting SDK no token; when no SDK is
        // waiting, the value is dropped.
        tokenUpdater.update(call.getString(KEY_TOKEN, null))
    }

    fun dismiss() {
        // Does nothing when no session is open.
        session?.sdk?.dismiss()
    }

    private fun listener() = object : SumSubListener() {
        override fun onStatusChanged(newState: SNSSDKState, prevState: SNSSDKState) =
            this@SumSubImplementation.onStatusChanged(newState.name, prevState.name)

        override fun onEvent(event: SNSEvent) =
            this@SumSubImplementation.onEvent(event.eventType, JSObject().apply {
                // Collection values become JSONArray so the web layer gets real arrays, e.g. a
                // list of two strings arrives as a two-element array; other values are put
                // unchanged.
                event.payload.forEach { (key, value) -> put(key, if (value is Collection<*>) JSONArray(value) else value) }
            })

        override fun onCompleted(result: SNSCompletionResult, state: SNSSDKState) {
            // Drops the session reference so dismiss no longer reaches a closed SDK.
            session = null
        }
    }

    companion object {
        private const val KEY_ACCESS_TOKEN = "accessToken"
        private const val KEY_LOCALE = "locale"
        private const val KEY_TOKEN = "token"
    }
}
