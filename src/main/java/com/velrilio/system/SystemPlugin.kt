/*
 * Capacitor plugin for assorted device and window features: screen protection and touch blocking
 * through window flags, advertising info, mail clients, the "finish activities" developer setting,
 * and opening an email app. Window-flag changes run on the main thread, while other calls go
 * through launchResolving or launchResolvingResult on the plugin's IO dispatcher. On load, it asks
 * the host app's MainApp, by reflection, for a web view crash report and, if one is returned,
 * emits it as a retained webViewTermination event. isJailbroken is always rejected here.
 */
package com.velrilio.system

import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import unnamed.PluginLogger
import kotlinx.coroutines.launch

@CapacitorPlugin(
    name = "SystemPlugin",
)
class SystemPlugin : CapitalPlugin() {
    companion object {
        private const val KEY_AD_ID = "adId"
        private const val KEY_LIMIT_AD = "limitAd"
        private const val KEY_VALUE = "value"
        private const val EVENT_WEBVIEW_TERMINATION = "webViewTermination"
        private const val KEY_SCHEME = "scheme"
        private const val KEY_PACKAGE = "package"
        private const val KEY_LABEL = "label"
        private const val KEY_CLIENTS = "clients"
        private const val ERROR_INVALID_SCHEME = "invalid scheme"
        private const val ERROR_IOS_ONLY = "wrong platform detection"

        @JvmField
        val overlayViewId: Int = View.generateViewId()
    }

    /**
     * IO is used unless a method passes Dispatchers.Main, as the window-flag methods do.
     */
    override val pluginDispatcher = Dispatchers.IO

    private fun notifyPendingWebViewTermination() {
        // Default keeps the reflective lookup off the main thread while the plugin loads.
        pluginScope.launch(Dispatchers.Default) {
            // Any reflection failure, a null result or a non-object result quietly skips the event.
            val report = runCatching { readAndClearWebViewCrashReport() }.getOrNull() as? JSONObject ?: return@launch

            val result =
                JSObject().apply {
                    // Each value is turned into its string form, so a number 3 in the report
                    // arrives in JavaScript as "3".
                    report.keys().forEach { key -> put(key, report.opt(key)?.toString()) }
                }
            // Kept until a listener takes it: the page that listens loads after this start.
            notifyListeners(EVENT_WEBVIEW_TERMINATION, result, true)
        }
    }

    // The host app's MainApp class is resolved at runtime via reflection.
    @Throws(ReflectiveOperationException::class)
    fun readAndClearWebViewCrashReport(): Any? =
        Class
            .forName("${context.packageName}.MainApp")
            .getMethod("getAndClearWebViewCrashReport")
            .invoke(null)

    @PluginMethod
    fun disableScreenProtection(call: PluginCall) {
        launchResolving(call, "disableScreenProtection()", Dispatchers.Main) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    @PluginMethod
    fun disableUserInteraction(call: PluginCall) {
        launchResolving(call, "disableUserInteraction()", Dispatchers.Main) {
            // FLAG_NOT_TOUCHABLE makes the whole window, web view included, ignore touches until
            // enableUserInteraction clears it.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    @PluginMethod
    fun enableScreenProtection(call: PluginCall) {
        launchResolving(call, "enableScreenProtection()", Dispatchers.Main) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays; window
            // flags are changed on the main thread.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    @PluginMethod
    fun enableUserInteraction(call: PluginCall) {
        launchResolving(call, "enableUserInteraction()", Dispatchers.Main) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    @PluginMethod
    fun getAdvertisingInfo(call: PluginCall) {
        launchResolvingResult(call, "getAdvertisingInfo()") {
            val result =
                JSObject().apply {
                    put(KEY_AD_ID, SystemImplementation.getAdvertisingId(context))
                    put(KEY_LIMIT_AD, SystemImplementation.isLimitAdTracking(context))
                }
            result
        }
    }

    @PluginMethod
    fun getAvailableMailClients(call: PluginCall) {
        launchResolvingResult(call, "getAvailableMailClients()") {
            val clients = SystemImplementation.getAvailableMailClients(context)
            val result =
                JSObject().apply {
                    // The list is wrapped in a JSONArray under "clients", so JavaScript receives
                    // an array.
                    put(KEY_CLIENTS, JSONArray(clients))
                }
            result
        }
    }

    @PluginMethod
    fun isAlwaysFinishActivities(call: PluginCall) {
        launchResolvingResult(call, "isAlwaysFinishActivities()") {
            // The global setting is 1 when the "don't keep activities" developer option is on; an
            // absent setting defaults to 0, giving false.
            JSObject().apply { put(KEY_VALUE, Settings.Global.getInt(context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) }
        }
    }

    @PluginMethod
    fun isJailbroken(call: PluginCall) {
        PluginLogger.log(logger, call, "isJailbroken()")
        // Always rejected here, with a message rather than as unimplemented.
        call.reject(ERROR_IOS_ONLY)
    }

    override fun load() {
        logger.logMessage(Log.DEBUG, "load()")
        // Called from load, so a pending report is looked for once for each plugin instance.
        notifyPendingWebViewTermination()
    }

    @PluginMethod
    fun openEmailApp(call: PluginCall) {
        launchResolving(call, "openEmailApp()") { pluginCall ->
            SystemImplementation.openEmailApp(context, pluginCall)
        }
    }
}
