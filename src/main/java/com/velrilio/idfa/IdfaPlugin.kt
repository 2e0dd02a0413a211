/*
 * Registers the Idfa plugin on Android, where each of its JavaScript methods rejects every call as
 * unavailable and does nothing else.
 */
package com.velrilio.idfa

import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.PluginCall

/**
 * IDFA plugin.
 */
@CapacitorPlugin(name = "Idfa")
class IdfaPlugin : CapitalPlugin() {

    /**
     * IDFA is not available on Android.
     */
    @PluginMethod
    fun getInfo(call: PluginCall) {
        call.unavailable("getInfo is not available on Android")
    }

    /**
     * Rejects without prompting the user for anything.
     */
    @PluginMethod
    fun requestPermission(call: PluginCall) {
        call.unavailable("requestPermission is not available on Android")
    }
}
