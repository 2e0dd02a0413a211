/*
 * Forwards the delivery-metrics export flag to Firebase Messaging and fetches the registration
 * token, resolving the plugin call when each step is done.
 */
package com.velrilio.firebase.impl

import com.velrilio.firebase.utils.decodeEnabledParam
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.firebase.messaging.FirebaseMessaging

internal class FirebaseMessagingImpl {
    private val instance = FirebaseMessaging.getInstance()

    fun setDeliveryMetricsExportToBigQuery(call: PluginCall) {
        // A missing enabled parameter reads as false, so it turns the export off.
        val enabled = call.decodeEnabledParam()
        instance.setDeliveryMetricsExportToBigQuery(enabled)
        call.resolve()
    }

    /**
     * The call settles asynchronously in the task listeners. On success the token is returned
     * under the token key.
     */
    fun getToken(call: PluginCall) {
        instance
            .token
            .addOnSuccessListener {
                call.resolve(
                    JSObject().also { result ->
                        result.put("token", it)
                    }
                )
            }
            .addOnFailureListener {
                call.reject("Error getToken. E=$it")
            }
    }
}
