/*
 * Capacitor plugin that shows the launch splash when it loads and hides it when JavaScript asks.
 * The concrete splash is chosen once, on first use, by API level. handleOnStart registers a single
 * WebViewErrorListener for the configured server URL and hands it this plugin. show is always
 * rejected, because only the launch splash is supported.
 */
package com.velrilio.splashscreen

import android.os.Build
import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.CapTrace
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.WebViewListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.getcapacitor.PluginCall
import unnamed.PluginLogger
import unnamed.SplashDefault
import unnamed.SplashScreenImpl
import unnamed.WebViewErrorListener

@CapacitorPlugin(
    name = "SplashScreen",
)
class SplashScreenPlugin : CapitalPlugin() {
    companion object {
        /**
         * S is API 31 and TIRAMISU is API 33, so only Android 12 and 13 use SplashScreenImpl; API
         * 34, for example, gets SplashDefault.
         */
        private val isOverlaySplash = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU
        private const val JS_EVENT_SYSTEM_SPLASH_SCREEN_FINISHED = "SplashScreenFinished"

        private fun createSplashScreen(): SplashScreen =
            when {
                isOverlaySplash -> SplashScreenImpl()
                else -> SplashDefault()
            }
    }

    val splashScreen: SplashScreen by lazy {
        createSplashScreen()
    }

    private var errorPageListener: WebViewListener? = null

    fun hideForErrorPage() {
        // The hide is posted to the main thread, and its Boolean result is dropped.
        pluginScope.launch(Dispatchers.Main) {
            splashScreen.hide()
        }
    }

    fun logCapTraceReport() {
        // Looked up by reflection, so if report is missing or fails, only a debug line is logged;
        // invoke(null) treats report as static.
        runCatching { CapTrace::class.java.getMethod("report").invoke(null) }
            .exceptionOrNull()
            ?.let { error ->
                logger.logMessage(Log.DEBUG, "CapTrace.report() unavailable: $error")
            }
    }

    override fun handleOnStart() {
        super.handleOnStart()

        // The null check keeps handleOnStart, which runs on every start, to one listener. With no
        // serverUrl nothing is added, and a later start tries again.
        if (errorPageListener == null) {
            bridge.config.serverUrl?.let { serverUrl ->
                val listener = WebViewErrorListener(serverUrl, this)
                bridge.webViewListeners.add(listener)
                errorPageListener = listener
            }
        }
    }

    @PluginMethod
    fun hide(call: PluginCall) {
        launchResolving(call, "hide()") {
            splashScreen.hide()
        }
    }

    override fun load() {
        logger.logMessage(Log.DEBUG, "load()")
        splashScreen.showOnLaunch(activity)
    }

    @PluginMethod
    fun show(call: PluginCall) {
        PluginLogger.log(logger, call, "show()")
        call.reject("Only launch splash supported on Android ")
    }
}
