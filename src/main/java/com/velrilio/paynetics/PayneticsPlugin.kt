/*
 * Declares the Paynetics methods initialize and submitOtp so JavaScript can call them on Android,
 * where each call is rejected at once with a message naming the method.
 */
package com.velrilio.paynetics

import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.PluginCall

@CapacitorPlugin(name = "Paynetics")
class PayneticsPlugin : CapitalPlugin() {

    @PluginMethod
    fun initialize(call: PluginCall) {
        call.reject("initialize is not available on Android")
    }

    @PluginMethod
    fun submitOtp(call: PluginCall) {
        call.reject("submitOtp is not available on Android")
    }
}
