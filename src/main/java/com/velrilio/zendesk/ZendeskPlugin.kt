/*
 * Capacitor plugin registered as Zendesk whose methods each launch a coroutine in pluginScope and
 * pass the PluginCall to a lazily built ZendeskImplementation. closeChat and showChat run on
 * Dispatchers.Main, while the others use the scope's own dispatcher. Events from
 * ZendeskEventDispatcher reach JavaScript through notifyListeners under the subscribeForEvents
 * name.
 */
package com.velrilio.zendesk

import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.PluginCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ZendeskEvent
import unnamed.ZendeskEventDispatcher
import unnamed.ZendeskImplementation

@CapacitorPlugin(name = "Zendesk")
class ZendeskPlugin : CapitalPlugin() {

    companion object {
        const val TAG = "ZendeskPlugin"
        const val KEY_EVENT_NAME = "eventName"
        const val EVENT_LISTENER = "subscribeForEvents"
    }

    /**
     * Built on first use, and its callback turns every dispatched event into a listener
     * notification through sendEvent.
     */
    val eventDispatcher by lazy {
        ZendeskEventDispatcher { event -> sendEvent(event) }
    }

    val implementation by lazy { ZendeskImplementation(this, logger) }

    private fun sendEvent(event: ZendeskEvent) {
        // False means events are not retained for listeners that register later.
        notifyListeners(EVENT_LISTENER, event.toJsObject(), false)
    }

    @PluginMethod
    fun closeChat(call: PluginCall) {
        pluginScope.launch(Dispatchers.Main) {
            implementation.closeChat(call)
        }
    }

    @PluginMethod
    fun initialize(call: PluginCall) {
        pluginScope.launch {
            implementation.initialize(call)
        }
    }

    @PluginMethod
    fun loginUser(call: PluginCall) {
        pluginScope.launch {
            implementation.loginUser(call)
        }
    }

    @PluginMethod
    fun logoutUser(call: PluginCall) {
        pluginScope.launch {
            implementation.logoutUser(call)
        }
    }

    @PluginMethod
    fun setupPushToken(call: PluginCall) {
        pluginScope.launch {
            implementation.setupPushToken(call)
        }
    }

    @PluginMethod
    fun showChat(call: PluginCall) {
        pluginScope.launch(Dispatchers.Main) {
            implementation.showChat(call)
        }
    }

    /**
     * RETURN_CALLBACK keeps the call open so it can deliver repeated results to JavaScript.
     */
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    fun subscribeForEvents(call: PluginCall) {
        logger.onPluginMethod(call, "subscribeForEvents() register")
        pluginScope.launch {
            eventDispatcher.subscribe(call)
        }
    }

}
