/*
 * Exposes the Capacitor "GoogleReCaptcha" plugin, which fetches reCAPTCHA tokens through a
 * GoogleRecaptcha helper. load reads the androidKeyId config value and initializes the helper with
 * the application. getCaptchaToken passes the call's optional action to the helper's
 * executeGetToken, resolves with the token, or rejects with the failure's error text and
 * exception.
 */
package com.velrilio.google

import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import unnamed.RecaptchaFailure
import unnamed.GoogleRecaptcha
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall

@CapacitorPlugin(
    name = "GoogleReCaptcha",
)
open class GoogleReCaptchaPlugin : CapitalPlugin() {

    /**
     * Created when the plugin is constructed, and handed the plugin's coroutine scope.
     */
    internal val googleRecaptcha: GoogleRecaptcha = GoogleRecaptcha(pluginScope)

    override fun load() {
        super.load()
        logger.logMessage(Log.DEBUG, "load")
        // If the config has no androidKeyId, null is passed on to initialize unchanged.
        val apiKey = config.getString(KEY_ANDROID_KEY_ID, null)
        googleRecaptcha.initialize(activity.application, apiKey)
    }

    /*= = = = = = = = = = = = = = = = = = = = = = = = = = */
    /* API                                              */
    /*= = = = = = = = = = = = = = = = = = = = = = = = = = */

    @PluginMethod
    fun getCaptchaToken(call: PluginCall) {
        // A missing "action" argument becomes null and is forwarded as null.
        val action: String? = call.getString(KEY_ACTION, null)
        logger.logMessage(Log.DEBUG, "getCaptchaToken: $action")
        googleRecaptcha.executeGetToken(
            action = action,
            onSuccess = { token: String ->
                logger.logMessage(Log.DEBUG, "getCaptchaToken success: $action")
                val result = JSObject().apply {
                    // Resolves with an object shaped like {"token": <token>}.
                    put(KEY_TOKEN, token)
                }
                call.resolve(result)
            },
            onFailure = { failure: RecaptchaFailure ->
                logger.logMessage(Log.DEBUG, "getCaptchaToken failure: ${failure.error}")
                call.reject(failure.error, null, failure.exception, null)
            }
        )
    }

    /*= = = = = = = = = = = = = = = = = = = = = = = = = = = */
    /* INTERNAL                                          */
    /*= = = = = = = = = = = = = = = = = = = = = = = = = = = */

    companion object {
        private const val KEY_ANDROID_KEY_ID = "androidKeyId"
        private const val KEY_ACTION = "action"
        private const val KEY_TOKEN = "token"
    }
}
