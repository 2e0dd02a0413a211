/*
 * Passes plugin calls to the analytics instance obtained from the given context. Each method
 * decodes its parameters with the plugin-call helpers, applies them, and then resolves or rejects
 * the call.
 */
package com.velrilio.firebase.impl

import android.content.Context
import com.velrilio.firebase.utils.decodeConsentParams
import com.velrilio.firebase.utils.decodeEnabledParam
import com.velrilio.firebase.utils.decodeUserIdParam
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType

internal class FirebaseAnalyticsImpl(context: Context) {
    private val instance = FirebaseAnalytics.getInstance(context)

    fun setConsent(call: PluginCall) {
        val consents: Map<ConsentType, ConsentStatus> = call.decodeConsentParams()
        instance.setConsent(consents)
        call.resolve()
    }

    fun setUserId(call: PluginCall) {
        val userId = call.decodeUserIdParam()
        // Null, empty and whitespace-only ids are rejected here and never reach analytics.
        if (userId.isNullOrBlank()) {
            call.reject("User ID was empty")
            return
        }

        instance.setUserId(userId)
        call.resolve()
    }

    fun setAnalyticsCollectionEnabled(call: PluginCall) {
        val enabled = call.decodeEnabledParam()
        instance.setAnalyticsCollectionEnabled(enabled)
        call.resolve()
    }

    /**
     * The call settles asynchronously in the task listeners, not before this method returns. On
     * success the result carries the id under appInstanceId, and on failure the call is rejected
     * with the exception's text.
     */
    fun getAppInstanceId(call: PluginCall) {
        instance
            .appInstanceId
            .addOnSuccessListener {
                call.resolve(
                    JSObject().also { result ->
                        result.put("appInstanceId", it)
                    }
                )
            }
            .addOnFailureListener { call.reject(it.toString()) }
    }
}
