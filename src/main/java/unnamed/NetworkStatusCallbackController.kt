/*
 * Tracks the default network in a StateFlow. The initial value comes from the active network at
 * construction. Once started, capability changes replace it, and the loss of the tracked network
 * resets it to none. connectionTypeOf checks wifi before cellular, so a network with both
 * transports reports wifi.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The network the app uses and its connection type as the web layer names it. */
data class NetworkState(val network: Network?, val connectionType: String)

/** Maps the capabilities of a network to "wifi", "cellular", "none" or "unknown". */
fun connectionTypeOf(capabilities: NetworkCapabilities?): String = when {
    capabilities == null -> "none"
    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
    else -> "unknown"
}

/**
 * Keeps [currentNetwork] up to date from the default-network callback once started; before that
 * it holds the state read when the controller was created.
 */
class NetworkStatusCallbackController(
    context: Context,
    private val logger: PluginLogger,
    private val scope: CoroutineScope
) {
    /**
     * A missing connectivity service throws here, at construction.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * No active network gives NetworkState(null, "none").
     */
    val currentNetwork: MutableStateFlow<NetworkState> = MutableStateFlow(
        connectivityManager.activeNetwork.let { NetworkState(it, connectionTypeOf(it?.let(connectivityManager::getNetworkCapabilities))) }
    )

    private var callback: ConnectivityManager.NetworkCallback? = null

    @Synchronized
    fun start() {
        // A second start is a no-op while a callback is registered.
        if (callback != null) return
        callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                currentNetwork.value = NetworkState(network, connectionTypeOf(capabilities))
            }

            override fun onLost(network: Network) {
                // Only the tracked network's loss resets the state, so a late loss of an older
                // network leaves a newer one in place.
                if (currentNetwork.value.network == network) {
                    currentNetwork.value = NetworkState(null, connectionTypeOf(null))
                }
            }
        }.also { connectivityManager.registerDefaultNetworkCallback(it) }
        logger.logMessage(3, "network status callback registered")
    }

    @Synchronized
    fun stop() {
        // The flow keeps its last value after stop, and a failure to unregister is swallowed.
        callback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
        callback = null
    }
}
