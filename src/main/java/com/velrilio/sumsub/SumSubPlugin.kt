/*
 * Capacitor plugin that connects SumSubImplementation to JavaScript. launch, setAccessToken and
 * dismiss forward calls to it. The three callbacks it receives become the onTokenExpired,
 * onStatusChanged and onEvent events. The implementation is built lazily on first use, with
 * lambdas that capture this plugin, so events reach its listeners. On a new intent, a live
 * session's SDK is dismissed and its target gets a fresh SumSubListener. launch passes the call
 * itself to the implementation without a resolving wrapper.
 */
package com.velrilio.sumsub

import android.content.Intent
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.Dispatchers
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import unnamed.SumSubImplementation
import unnamed.SumSubListener
import kotlinx.coroutines.launch

@CapacitorPlugin(
    name = "SumSub",
)
class SumSubPlugin : CapitalPlugin() {
    companion object {
        private const val EVENT_TOKEN_EXPIRED = "onTokenExpired"
        private const val EVENT_STATUS_CHANGED = "onStatusChanged"
        private const val EVENT_ON_EVENT = "onEvent"

        /**
         * The helpers are static and take the plugin explicitly. The lambdas go in positional
         * order: token expiry, status change, then generic event.
         */
        private fun createImplementation(plugin: SumSubPlugin): SumSubImplementation =
            SumSubImplementation(
                plugin.logger,
                { notifyTokenExpired(plugin) },
                { newStatus, prevStatus -> notifyStatusChanged(plugin, newStatus, prevStatus) },
                { eventType, payload -> notifyEvent(plugin, eventType, payload) },
            )

        /**
         * Token expiry carries no data, so an empty object is sent.
         */
        private fun notifyTokenExpired(plugin: SumSubPlugin) {
            val result = JSObject()
            // false means the event is not retained, so it is lost if no listener is registered
            // yet; the same holds for the other two events.
            plugin.notifyListeners(EVENT_TOKEN_EXPIRED, result, false)
        }

        private fun notifyStatusChanged(
            plugin: SumSubPlugin,
            newStatus: String,
            prevStatus: String,
        ) {
            val result =
                JSObject().apply {
                    put("newStatus", newStatus)
                    put("prevStatus", prevStatus)
                }
            plugin.notifyListeners(EVENT_STATUS_CHANGED, result, false)
        }

        private fun notifyEvent(
            plugin: SumSubPlugin,
            eventType: String,
            payload: JSObject,
        ) {
            val result =
                JSObject().apply {
                    put("eventType", eventType)
                    // The payload stays a nested object rather than being flattened into the
                    // result.
                    put("payload", payload)
                }
            plugin.notifyListeners(EVENT_ON_EVENT, result, false)
        }
    }

    val implementation: SumSubImplementation by lazy { createImplementation(this) }

    @PluginMethod
    fun dismiss(call: PluginCall) {
        // Unlike setAccessToken, dismiss is forced onto the main thread.
        launchResolving(call, "dismiss", Dispatchers.Main) {
            implementation.dismiss()
        }
    }

    override fun handleOnNewIntent(intent: Intent) {
        super.handleOnNewIntent(intent)

        // No session means there is nothing to tear down.
        val session = implementation.session ?: return
        session.sdk.dismiss()
        // After dismissing, the session target gets a new SumSubListener in place of its current
        // one.
        session.target.setListener(SumSubListener())
    }

    @PluginMethod
    fun launch(call: PluginCall) {
        pluginScope.launch {
            implementation.launch(call)
        }
    }

    @PluginMethod
    fun setAccessToken(call: PluginCall) {
        launchResolving(call, "setAccessToken") { pluginCall ->
            implementation.setAccessToken(pluginCall)
        }
    }
}
