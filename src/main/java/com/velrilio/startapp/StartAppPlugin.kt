/*
 * Capacitor plugin that lets JavaScript check, list and start other apps. Each method wraps its
 * call in launchResolvingResult with a label and passes the work to StartAppImplementation, using
 * the plugin's context, activity and logger.
 */
package com.velrilio.startapp

import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.Dispatchers
import com.getcapacitor.PluginCall
import kotlinx.coroutines.CoroutineDispatcher

@CapacitorPlugin(
    name = "StartApp",
)
class StartAppPlugin : CapitalPlugin() {
    companion object {
        private const val KEY_PACKAGES = "packages"
        private const val KEY_VALUE = "value"
    }

    /**
     * Overridden so that this plugin's coroutine work runs on the IO pool.
     */
    override val pluginDispatcher: CoroutineDispatcher = Dispatchers.IO

    @PluginMethod
    fun check(call: PluginCall) {
        launchResolvingResult(call, "check()") { pluginCall ->
            StartAppImplementation.check(context, pluginCall, logger)
        }
    }

    @PluginMethod
    fun getInstalledPackages(call: PluginCall) {
        launchResolvingResult(call, "getInstalledPackages()") { pluginCall ->
            val packages = pluginCall.getConfigOrThrow<List<String>>(KEY_PACKAGES)
            StartAppImplementation.getInstalledPackages(context, packages, logger)
        }
    }

    @PluginMethod
    fun start(call: PluginCall) {
        launchResolvingResult(call, "start()") { pluginCall ->
            StartAppImplementation.start(context, pluginCall, activity, logger)
        }
    }
}
