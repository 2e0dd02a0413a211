/*
 * Wraps the FraudForce SDK: the constructor initializes FraudForceManager with the subscriber key
 * and network flag. After that, every read of blackBox asks the SDK for a new blackbox string, and
 * refresh asks it to update its data, possibly throwing IOException.
 */
package com.velrilio.iovation

import android.content.Context
import com.iovation.mobile.android.FraudForceConfiguration
import com.iovation.mobile.android.FraudForceManager
import java.io.IOException

class Iovation(context: Context, subscriberKey: String, enableNetworkCalls: Boolean) {

    private val applicationContext = context.applicationContext

    init {
        FraudForceManager.initialize(
            FraudForceConfiguration.Builder()
                .subscriberKey(subscriberKey)
                .enableNetworkCalls(enableNetworkCalls)
                .build(),
            context
        )
    }

    val blackBox: String
        get() = FraudForceManager.getBlackbox(applicationContext)

    @Throws(IOException::class)
    fun refresh() =
        FraudForceManager.refresh(applicationContext)
}
