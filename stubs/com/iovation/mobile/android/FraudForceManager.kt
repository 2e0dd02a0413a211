// Stand-in for the iovation FraudForce SDK: the black box is the device values it is given (subscriber
// key, package, device model and OS, collection time), Base64-encoded JSON; refresh collects them anew.
package com.iovation.mobile.android

import android.content.Context
import android.os.Build
import android.util.Base64
import org.json.JSONObject

object FraudForceManager {
    private var configuration: FraudForceConfiguration? = null
    private var collectedAt = 0L

    @JvmStatic
    fun initialize(configuration: FraudForceConfiguration, context: Context) {
        this.configuration = configuration
        collectedAt = System.currentTimeMillis()
    }

    @JvmStatic
    fun getBlackbox(context: Context): String {
        val config = checkNotNull(configuration) { "FraudForceManager is not initialized" }
        val values = JSONObject()
            .put("subscriberKey", config.subscriberKey)
            .put("package", context.packageName)
            .put("manufacturer", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("sdk", Build.VERSION.SDK_INT)
            .put("collectedAt", collectedAt)
        return Base64.encodeToString(values.toString().toByteArray(), Base64.NO_WRAP)
    }

    @JvmStatic
    fun refresh(context: Context) {
        checkNotNull(configuration) { "FraudForceManager is not initialized" }
        collectedAt = System.currentTimeMillis()
    }
}
