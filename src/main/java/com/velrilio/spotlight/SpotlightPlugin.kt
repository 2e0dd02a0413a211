/*
 * Capacitor plugin with a single method, which answers every registerInSpotlight call as
 * unimplemented, since Android has no such feature.
 */
package com.velrilio.spotlight

import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall

@CapacitorPlugin(
    name = "Spotlight",
)
class SpotlightPlugin : Plugin() {
    @PluginMethod
    fun registerInSpotlight(call: PluginCall) {
        call.unimplemented("registerInSpotlight is not available on Android")
    }
}
