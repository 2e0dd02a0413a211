/*
 * Exposes the Tmx native features to the JavaScript side as Capacitor plugin methods. Each working
 * method reads its options from the PluginCall and wraps them, together with resolve and reject
 * lambdas, into an action. That action goes to implementation.runMethod, which also gets its own
 * reject lambda under the method's name. The keyboard and Landalio data methods do no work and
 * reject straight away. A single-thread view of the default dispatcher is supplied as
 * pluginDispatcher, and activity results are passed on to TMXStrongAuth.
 */
package com.velrilio.tmx

import android.content.Intent
import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.tortazo.threatmetrix.TMXStrongAuth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import unnamed.CancelAction
import unnamed.ConfigureAction
import unnamed.DeregisterUserContextAction
import unnamed.ErrorMessage
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import unnamed.ProcessNotificationTask
import unnamed.ProfileAction
import unnamed.RegisterUserContextAction
import unnamed.TmxAction
import unnamed.TmxImplementation

@CapacitorPlugin(name = "Tmx")
class TmxPlugin : CapitalPlugin() {
    // Plugin calls run one at a time
    override val pluginDispatcher: CoroutineDispatcher =
        Dispatchers.Default.limitedParallelism(1)

    /**
     * Lazily built from the plugin's coroutine scope and logger; every working method shares this
     * one instance and also passes it into its action.
     */
    internal val implementation: TmxImplementation by lazy {
        TmxImplementation(pluginScope, logger)
    }

    @PluginMethod
    fun cancel(call: PluginCall) {
        logger.log(Log.DEBUG, "cancel")
        // The rejectCallback given to runMethod is separate from the action's own callbacks, so
        // runMethod has its own way to reject the call besides the action.
        implementation.runMethod(
            methodName = "cancel",
            rejectCallback = { message -> call.reject(message) },
            action = CancelAction(
                implementation = implementation,
                resolveCallback = { call.resolve() },
                rejectCallback = { message -> call.reject(message) }
            )
        )
    }

    @PluginMethod
    fun changePageName(call: PluginCall) {
        logger.log(Log.DEBUG, "changePageName")
        // These keyboard and behaviour methods always reject with LANDALIO_NOT_BUILT, so callers
        // get an error rather than a call that never settles.
        call.reject(ErrorMessage.LANDALIO_NOT_BUILT.message)
    }

    @PluginMethod
    fun checkRegistration(call: PluginCall) {
        logger.log(Log.DEBUG, "checkRegistration")
        // Passes a bound reference to the TmxAction's invoke rather than the object itself; a
        // missing context option becomes an empty string.
        implementation.runMethod(
            methodName = "checkRegistration",
            rejectCallback = { message -> call.reject(message) },
            action = TmxAction(
                implementation,
                call.getString(KEY_CONTEXT) ?: "",
                { data: JSObject -> call.resolve(data) },
                { message: String -> call.reject(message) },
                9.toByte()
            )::invoke
        )
    }

    @PluginMethod
    fun clearKeyboardTarget(call: PluginCall) {
        logger.log(Log.DEBUG, "clearKeyboardTarget")
        call.reject(ErrorMessage.LANDALIO_NOT_BUILT.message)
    }

    @PluginMethod
    fun configure(call: PluginCall) {
        logger.log(Log.DEBUG, "configure")
        // Missing options fall back to defaults: orgId and fingerPrintServer become empty strings,
        // profileTimeout becomes 30 and locationUpdates becomes false. For example, a call with
        // only orgId set runs with a timeout of 30 and no location updates. The application
        // context is passed rather than the activity.
        implementation.runMethod(
            methodName = "configure",
            rejectCallback = { message -> call.reject(message) },
            action = ConfigureAction(
                orgId = call.getString(KEY_ORG_ID) ?: "",
                fingerPrintServer = call.getString(KEY_FINGERPRINT_SERVER) ?: "",
                resolveCallback = { call.resolve() },
                context = context.applicationContext,
                profileTimeoutSecs = call.getInt(KEY_PROFILE_TIMEOUT) ?: 30,
                useLocationUpdates = call.getBoolean(KEY_LOCATION_UPDATES, false) ?: false,
                implementation = implementation,
                rejectCallback = { message -> call.reject(message) }
            )
        )
    }

    @PluginMethod
    fun deregisterUserContext(call: PluginCall) {
        logger.log(Log.DEBUG, "deregisterUserContext")
        // A missing context option becomes an empty string, and on success the call resolves with
        // the data object the action supplies.
        implementation.runMethod(
            methodName = "deregisterUserContext",
            rejectCallback = { message ->
                call.reject(message)
            },
            action = DeregisterUserContextAction(
                implementation = implementation,
                context = call.getString(KEY_CONTEXT) ?: "",
                resolveCallback = { data ->
                    call.resolve(data)
                },
                rejectCallback = { message ->
                    call.reject(message)
                }
            )
        )
    }

    /**
     * Calls super first, then hands only the request and result codes to TMXStrongAuth; the Intent
     * data is not passed on.
     */
    override fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleOnActivityResult(requestCode, resultCode, data)
        TMXStrongAuth.processAuthenticationResult(requestCode, resultCode)
    }

    @PluginMethod
    fun keyboardTargetTextChanged(call: PluginCall) {
        logger.log(Log.DEBUG, "keyboardTargetTextChanged")
        call.reject(ErrorMessage.LANDALIO_NOT_BUILT.message)
    }


    @PluginMethod
    fun processNotification(call: PluginCall) {
        logger.log(Log.DEBUG, "processNotification")
        // The whole call data object is passed rather than single options. The third lambda
        // rejects with both a message and a data object, with code and exception left null, so
        // that failure path carries extra detail to the caller.
        implementation.runMethod(
            methodName = "processNotification",
            rejectCallback = { message -> call.reject(message) },
            action = ProcessNotificationTask(
                call.data,
                implementation,
                activity,
                { data: JSObject -> call.resolve(data) },
                { message: String -> call.reject(message) },
                { message: String, data: JSObject -> call.reject(message, null, null, data) }
            )
        )
    }

    @PluginMethod
    fun profile(call: PluginCall) {
        logger.log(Log.DEBUG, "profile")
        // Unlike the other methods, options are passed as read, so a missing sessionId,
        // customAttributes or location arrives as null. Like checkRegistration, it passes a bound
        // invoke reference.
        implementation.runMethod(
            methodName = "profile",
            rejectCallback = { message -> call.reject(message) },
            action = ProfileAction(
                implementation,
                call.getString(KEY_SESSION_ID),
                call.getArray(KEY_CUSTOM_ATTRIBUTES),
                call.getObject(KEY_LOCATION),
                { data: JSObject -> call.resolve(data) },
                { message: String -> call.reject(message) },
                { message: String, data: JSObject -> call.reject(message, null, null, data) },
                1.toByte()
            )::invoke
        )
    }

    @PluginMethod
    fun registerKeyboardTarget(call: PluginCall) {
        logger.log(Log.DEBUG, "registerKeyboardTarget")
        call.reject(ErrorMessage.LANDALIO_NOT_BUILT.message)
    }

    @PluginMethod
    fun registerUserContext(call: PluginCall) {
        logger.log(Log.DEBUG, "registerUserContext")
        // Missing userName, prompt and title become empty strings. The activity is passed along,
        // and errorCallback rejects with a data object attached.
        implementation.runMethod(
            methodName = "registerUserContext",
            rejectCallback = { message ->
                call.reject(message)
            },
            action = RegisterUserContextAction(
                implementation = implementation,
                userName = call.getString(KEY_USER_NAME) ?: "",
                prompt = call.getString(KEY_PROMPT) ?: "",
                title = call.getString(KEY_TITLE) ?: "",
                resolveCallback = { data ->
                    call.resolve(data)
                },
                activity = activity,
                rejectCallback = { message ->
                    call.reject(message)
                },
                errorCallback = { message, data ->
                    call.reject(message, null, null, data)
                }
            )
        )
    }

    @PluginMethod
    fun sendLandalioData(call: PluginCall) {
        logger.log(Log.DEBUG, "sendLandalioData")
        call.reject(ErrorMessage.LANDALIO_NOT_BUILT.message)
    }

    @PluginMethod
    fun setKeyboardTarget(call: PluginCall) {
        logger.log(Log.DEBUG, "setKeyboardTarget")
        call.reject(ErrorMessage.LANDALIO_NOT_BUILT.message)
    }

    @PluginMethod
    fun stopLandalioDataCollection(call: PluginCall) {
        logger.log(Log.DEBUG, "stopLandalioDataCollection")
        call.reject(ErrorMessage.LANDALIO_NOT_BUILT.message)
    }

    /**
     * Option names read from the JavaScript call; changing one changes the key that callers must
     * send.
     */
    companion object {
        private const val KEY_CONTEXT: String = "context"
        private const val KEY_ORG_ID: String = "orgId"
        private const val KEY_FINGERPRINT_SERVER: String = "fingerPrintServer"
        private const val KEY_PROFILE_TIMEOUT: String = "profileTimeout"
        private const val KEY_LOCATION_UPDATES: String = "locationUpdates"
        private const val KEY_TITLE: String = "title"
        private const val KEY_PROMPT: String = "prompt"
        private const val KEY_USER_NAME: String = "userName"
        private const val KEY_LOCATION: String = "location"
        private const val KEY_CUSTOM_ATTRIBUTES: String = "customAttributes"
        private const val KEY_SESSION_ID: String = "sessionId"
    }
}
