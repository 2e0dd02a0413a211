package com.velrilio.iovation

import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.security.InvalidParameterException
import kotlinx.coroutines.launch
import unnamed.IovationImplementation
import com.getcapacitor.PluginCall

/**
 * Capacitor plugin for getting iovation's blackbox.
 *
 * @see getBlackBox
 * @see refresh
 **/
@CapacitorPlugin(name = "Iovation")
class IovationPlugin : CapitalPlugin() {

    /**
     * Lazy implementation of the iovation's protocol.
     */
    val implementation: IovationImplementation by lazy { createImplementation() }


    /**
     * @see implementation
     */
    @PluginMethod
    fun getBlackBox(call: PluginCall) {
        // Each call launches its own coroutine; the implementation is created on first use inside
        // it.
        logger.d("getBlackBox")
        pluginScope.launch {
            // Resolves with whatever getBlackBox returns; a failure during lazy creation surfaces
            // here, not at plugin load.
            call.resolve(implementation.getBlackBox())
        }
    }

    /**
     * Refresh the blackbox.
     *
     * @param [call]
     */
    @PluginMethod
    fun refresh(call: PluginCall) {
        logger.d("refresh")
        pluginScope.launch {
            call.resolve(implementation.refresh())
        }
    }

    companion object {

        /**
         * Creates the implementation with the subscriber key from the plugin config.
         *
         * @return the implementation
         */
        private fun IovationPlugin.createImplementation(): IovationImplementation {
            // An absent or blank key throws, so no implementation is built without one; a later
            // access retries the creation.
            val subscriberKey = config.getString("subscriberKey", "").ifBlank {
                throw InvalidParameterException("subscriberKey was NULL")
            }
            // Network calls stay off unless the config enables them.
            val isNetworkCallsEnabled = config.getBoolean("enableNetworkCalls", false)

            return IovationImplementation(context, subscriberKey, isNetworkCallsEnabled)
        }
    }

}
