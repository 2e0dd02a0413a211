// Stand-in for the iovation FraudForce SDK's configuration: the subscriber key and the network switch.
package com.iovation.mobile.android

class FraudForceConfiguration private constructor(val subscriberKey: String?, val enableNetworkCalls: Boolean) {
    class Builder {
        private var subscriberKey: String? = null
        private var enableNetworkCalls = false
        fun subscriberKey(key: String?) = apply { subscriberKey = key }
        fun enableNetworkCalls(enabled: Boolean) = apply { enableNetworkCalls = enabled }
        fun build() = FraudForceConfiguration(subscriberKey, enableNetworkCalls)
    }
}
