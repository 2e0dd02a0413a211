/*
 * Connects Firebase analytics, messaging, auth and deferred deep links to the web layer. Most
 * plugin methods launch in pluginScope, call a lazily built wrapper that returns a Result, and
 * either resolve the PluginCall or hand the error to PluginExecutor for rejection. Incoming data
 * reaches JavaScript through three listener events: a token held in the static refToken, messages
 * and notification bundles held in the static FirebaseTypedStorage instances, and links from
 * DeepLinksListener. Static handlers find the live plugin through refBridge, which load sets, and
 * the token is cleared only after a listener receives it.
 */
package com.velrilio.firebase

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.getcapacitor.annotation.PermissionCallback
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import unnamed.AnalyticsWrapper
import unnamed.AuthWrapper
import com.getcapacitor.Bridge
import com.velrilio.firebase.impl.DeepLinksListener
import com.getcapacitor.JSObject
import unnamed.MessagingWrapper
import com.getcapacitor.PermissionState
import com.getcapacitor.PluginCall
import com.velrilio.firebase.utils.granted
import unnamed.PluginExecutor
import unnamed.PluginParams
import com.google.firebase.messaging.RemoteMessage
import unnamed.await
import kotlinx.coroutines.launch

/**
 * The notifications alias is the name grantPermission, hasPermission and the permission callback
 * use to request and read POST_NOTIFICATIONS.
 */
@CapacitorPlugin(
    name = "Firebase",
    permissions = [
        Permission(alias = "notifications", strings = ["android.permission.POST_NOTIFICATIONS"])
    ]
)
class FirebasePlugin : CapitalPlugin() {

    /**
     * Each wrapper is built on first use; those needing the context throw NullPointerException if
     * it is still null then.
     */
    val analytics: AnalyticsWrapper by lazy { AnalyticsWrapper(Objects.requireNonNull(context)) }
    val messaging: MessagingWrapper by lazy { MessagingWrapper(Objects.requireNonNull(context)) }
    val auth: AuthWrapper by lazy { AuthWrapper() }
    /**
     * Each link is sent with its timestamp to onDeferredDeeplinkReceived listeners; the final true
     * asks Capacitor to retain the event until a listener consumes it.
     */
    val deepLinks: DeepLinksListener by lazy {
        DeepLinksListener(Objects.requireNonNull(context)) { link, timestamp ->
            val ret = JSObject()
            ret.put("deeplink", link)
            ret.put("timestamp", timestamp)
            notifyListeners(LISTENER_LINK, ret, true)
        }
    }

    @PluginMethod
    fun getAppInstanceId(call: PluginCall) {
        pluginScope.launch {
            // On failure the error goes to PluginExecutor.withRejectLoggingAsync with the call and
            // the method name.
            messaging.getId().fold(
                onSuccess = { res -> call.resolve(PluginParams { put("id", res) }) },
                onFailure = { error ->
                    PluginExecutor.withRejectLoggingAsync(call, "getAppInstanceId", logger) { error }
                }
            )
        }
    }

    @PluginMethod
    fun getToken(call: PluginCall) {
        pluginScope.launch {
            messaging.getToken().fold(
                onSuccess = { res -> call.resolve(PluginParams { put("token", res) }) },
                onFailure = { error ->
                    PluginExecutor.withRejectLoggingAsync(call, "getToken", logger) { error }
                }
            )
        }
    }

    @PluginMethod
    fun grantPermission(call: PluginCall) {
        pluginScope.launch {
            // On API 33 and up the alias is requested, and Capacitor then calls
            // onNotificationPermissionResult by that name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionForAlias("notifications", call, "onNotificationPermissionResult")
            } else {
                // no runtime notification permission below API 33
                call.granted(true)
            }
        }
    }

    @PermissionCallback
    private fun onNotificationPermissionResult(call: PluginCall) {
        // Denied and prompt states both resolve as false; only GRANTED gives true.
        val state = getPermissionState("notifications")
        logger.logMessage(
            android.util.Log.DEBUG,
            "onNotificationPermissionResult state=$state"
        )

        val granted = state == PermissionState.GRANTED
        call.granted(granted)
    }

    @PluginMethod
    fun hasPermission(call: PluginCall) {
        pluginScope.launch {
            val result =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Reads the current state without asking the user.
                    getPermissionState("notifications") == PermissionState.GRANTED
                } else {
                    // no runtime notification permission below API 33
                    true
                }

            call.granted(result)
        }
    }

    @PluginMethod
    fun isGoogleMobileServicesAvailable(call: PluginCall) {
        pluginScope.launch {
            messaging.isGoogleMobileServicesAvailable().fold(
                onSuccess = { res -> call.resolve(PluginParams { put("isAvailable", res) }) },
                onFailure = { error ->
                    PluginExecutor.withRejectLoggingAsync(
                        call,
                        "isGoogleMobileServicesAvailable",
                        logger
                    ) { error }
                }
            )
        }
    }

    /**
     * Sets refBridge before fetching the token so the static storage handlers can find this
     * instance through currentPlugin.
     */
    override fun load() {
        logger.logMessage(android.util.Log.DEBUG, "load()")
        super.load()
        refBridge = WeakReference(this.bridge)

        pluginScope.launch {
            // Replaces whatever refToken held, with null when the fetch fails, then delivers it if
            // a token listener already exists.
            refToken.set(messaging.getToken().getOrNull())
            processSavedToken()
        }
        logger.logMessage(android.util.Log.DEBUG, "loaded")
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    fun onDeferredDeeplinkReceived(call: PluginCall) {
        logger.logMethod(call, "onDeferredDeeplinkReceived() register")
        // eventName goes into the call data before addListener registers the callback under that
        // event.
        call.data.put("eventName", LISTENER_LINK)
        addListener(call)

        pluginScope.launch {
            // The deep link listener is registered only after a JavaScript listener exists.
            deepLinks.registerDeepLinkListener()
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    fun onMessageReceived(call: PluginCall) {
        logger.logMethod(call, "onMessageReceived() register")
        call.data.put("eventName", LISTENER_MESSAGE)
        addListener(call)

        pluginScope.launch {
            // Retries messages and bundles stored while no message listener was registered.
            storedMessages.process()
            storedBundles.process()
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    fun onTokenRefresh(call: PluginCall) {
        logger.logMethod(call, "onTokenRefresh() register")
        call.data.put("eventName", LISTENER_TOKEN)
        addListener(call)

        pluginScope.launch {
            // Delivers a token held since load or arrival, now that a listener exists.
            processSavedToken()
        }
    }

    @PluginMethod
    fun setAnalyticsCollectionEnabled(call: PluginCall) {
        pluginScope.launch {
            // A missing enabled value makes getBoolean return null, so the call is rejected.
            call.getBoolean("enabled")?.let { enabled ->
                analytics.setCollectionEnabled(enabled).fold(
                    onSuccess = { call.resolve(PluginParams { put("result", true) }) },
                    onFailure = { error ->
                        PluginExecutor.withRejectLoggingAsync(
                            call,
                            "setAnalyticsCollectionEnabled",
                            logger
                        ) { error }
                    }
                )
            } ?: call.reject("Enabled value is required")
        }
    }

    @PluginMethod
    fun setAnalyticsConsentMode(call: PluginCall) {
        pluginScope.launch {
            // The consent mapping is passed on as the raw array from the call.
            call.getArray("consentMapping")?.let { consentMapping ->
                analytics.setConsent(consentMapping).fold(
                    onSuccess = { call.resolve(PluginParams { put("result", true) }) },
                    onFailure = { error ->
                        PluginExecutor.withRejectLoggingAsync(
                            call,
                            "setAnalyticsConsentMode",
                            logger
                        ) { error }
                    }
                )
            } ?: call.reject("Consent mapping is required")
        }
    }

    @PluginMethod
    fun setUserId(call: PluginCall) {
        pluginScope.launch {
            call.getString("userId")?.let { userId ->
                analytics.setUserId(userId).fold(
                    onSuccess = { call.resolve(PluginParams { put("result", true) }) },
                    onFailure = { error ->
                        PluginExecutor.withRejectLoggingAsync(
                            call,
                            "setUserId",
                            logger
                        ) { error }
                    }
                )
            } ?: call.reject("User ID is required")
        }
    }

    @PluginMethod
    fun setDeliveryMetricsExportToBigQuery(call: PluginCall) {
        pluginScope.launch {
            call.getBoolean("enabled")?.let { enabled ->
                analytics.setBigQueryExportEnabled(enabled).fold(
                    onSuccess = { call.resolve(PluginParams { put("result", true) }) },
                    onFailure = { error ->
                        PluginExecutor.withRejectLoggingAsync(
                            call,
                            "setDeliveryMetricsExportToBigQuery",
                            logger
                        ) { error }
                    }
                )
            } ?: call.reject("Enabled value is required")
        }
    }

    @PluginMethod
    fun signInUserWithCustomToken(call: PluginCall) {
        pluginScope.launch {
            call.getString("token")?.let { token ->
                auth.signInWithToken(token).fold(
                    onSuccess = { result ->
                        call.resolve(PluginParams {
                            put("status", true)
                            put("code", "")
                            put("message", "")
                            // getIdToken(true) forces a fresh ID token and is awaited; a null user
                            // or token gives an empty string.
                            put("token", result.user?.getIdToken(true)?.await()?.token ?: "")
                        })
                    },
                    onFailure = { error ->
                        PluginExecutor.withRejectLoggingAsync(
                            call,
                            "signInUserWithCustomToken",
                            logger
                        ) { error }
                    }
                )
            } ?: call.reject("Token is required")
        }
    }

    @PluginMethod
    fun signOutUserOfFirebase(call: PluginCall) {
        pluginScope.launch {
            auth.signOut().fold(
                onSuccess = { call.resolve(PluginParams { put("result", true) }) },
                onFailure = { error ->
                    PluginExecutor.withRejectLoggingAsync(
                        call,
                        "signOutUserOfFirebase",
                        logger
                    ) { error }
                },
            )
        }
    }

    override fun handleOnDestroy() {
        logger.logMessage(android.util.Log.DEBUG, "handleOnDestroy")
        super.handleOnDestroy()
        // Stops deep link delivery once the plugin is destroyed.
        deepLinks.unregisterDeepLinkListener()
        bridge = null
    }

    /**
     * Clears refToken only when a listener received the token, so with no listener it stays until
     * load or onTokenRefresh tries again.
     */
    fun processSavedToken() {
        val refToken = FirebasePlugin.refToken
        refToken.get()?.let { token ->
            if (handleTokenReceived(token)) {
                refToken.set(null)
            }
        }
    }

    /**
     * The Boolean result tells the FirebaseTypedStorage handler whether a message listener
     * received the bundle.
     */
    private fun handleMessageBundle(data: Bundle): Boolean {
        logger.logMessage(
            android.util.Log.DEBUG,
            "handleNotificationAction() bundle=$data"
        )
        if (hasListeners(LISTENER_MESSAGE)) {
            val result = JSObject()

            // Every key is copied as is, and google.message_id is also copied to id; for example
            // {google.message_id: "m1", tap: "foreground"} becomes {id: "m1", google.message_id:
            // "m1", tap: "foreground"}.
            data.keySet().forEach { key ->
                when (key) {
                    "google.message_id" -> result.put("id", data.get(key))
                }
                result.put(key, data.get(key))
            }

            notifyListeners(LISTENER_MESSAGE, result)
            return true
        } else {
            return false
        }
    }

    private fun handleRemoteMessage(message: RemoteMessage): Boolean {
        logger.logMessage(
            android.util.Log.DEBUG,
            "handleRemoteMessage() message=$message"
        )
        if (hasListeners(LISTENER_MESSAGE)) {
            val result = JSObject().apply {
                val bundle = message.bundle
                // The id falls back to the message_id key, and is null when neither key is set.
                put("id", bundle.getString("google.message_id") ?: bundle.getString("message_id"))
                val data = message.data
                data.keys.forEach { key -> put(key, data[key]) }
                // A message with a notification part is typed notification; one with only a data
                // payload is typed data.
                if (message.notification != null) {
                    put("messageType", "notification")
                } else {
                    put("messageType", "data")
                }
            }

            notifyListeners(LISTENER_MESSAGE, result)
            return true
        } else {
            return false
        }
    }

    /**
     * Returns false when no token listener exists, which keeps processSavedToken from clearing
     * refToken.
     */
    fun handleTokenReceived(token: String): Boolean {
        logger.logMessage(
            android.util.Log.DEBUG,
            "handleTokenReceived() token=${token.take(4)}....${token.takeLast(4)}"
        )
        if (hasListeners(LISTENER_TOKEN)) {
            notifyListeners(LISTENER_TOKEN, JSObject().apply { put("token", token) })
            return true
        } else {
            return false
        }
    }

    override fun handleOnNewIntent(data: Intent) {
        super.handleOnNewIntent(data)
        // Marks the extras as a foreground notification tap, then stores them keyed by
        // google.message_id, which may be null.
        data.extras?.let { extras ->
            extras.putString("tap", "foreground")
            extras.putString("messageType", "notification")
            storedBundles.storeAndProcess(extras.getString("google.message_id"), extras)
        }
    }

    companion object {
        /**
         * The handler returns false when no live plugin is found through currentPlugin or no
         * message listener is registered.
         */
        @JvmField
        val storedMessages = FirebaseTypedStorage<RemoteMessage> { message ->
            currentPlugin()?.handleRemoteMessage(message) ?: false
        }

        @JvmField
        val storedBundles = FirebaseTypedStorage<Bundle> { bundle ->
            currentPlugin()?.handleMessageBundle(bundle) ?: false
        }

        /**
         * Static, so a token stays available while no plugin instance exists; load overwrites it.
         */
        @JvmField
        internal val refToken = AtomicReference<String>()

        @JvmField
        @Volatile
        var refBridge: WeakReference<Bridge?>? = null

        private const val LISTENER_LINK = "onDeferredDeeplinkReceived"
        private const val LISTENER_MESSAGE = "onMessageReceived"
        private const val LISTENER_TOKEN = "onTokenRefresh"

        const val TAG = "FirebasePlugin"

        // plugin instance attached to the bridge that loaded it, if still alive
        @JvmStatic
        fun currentPlugin(): FirebasePlugin? {
            // Null when refBridge is unset, the bridge has been collected, or the plugin
            // registered as Firebase is missing or of another type.
            return refBridge?.get()?.getPlugin("Firebase")?.instance as? FirebasePlugin
        }
    }
}
