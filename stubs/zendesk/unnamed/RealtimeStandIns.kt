// Stand-ins for the messaging SDK classes that the project's FayeConnectionManager (the realtime
// link) and the ConfigHolder it reads name but that neither the repo nor a served library holds:
// the device's network monitor (a ConnectivityManager callback telling whether a network is up),
// the conversation store asked for the user's conversations, the config holder's handle and
// defaults, the kit's service, lifecycle and tracking handles that the manager keeps, and the
// corner and edge kinds of the shape model that the shrinker merged into the same class. Called
// members only.
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Watches the device's networks: [availability] is true while one with internet is up. */
class NetworkMonitor(context: Context) {
    @JvmField val connectivityManager: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)
    @JvmField val activeNetworks: MutableSet<Network> = ConcurrentHashMap.newKeySet()
    @JvmField val registered = AtomicBoolean(false)
    @JvmField val callback = NetworkCallbackHandler(this)
    private val available = MutableStateFlow(false)
    val availability: StateFlow<Boolean> = available

    /** The conversation screen's view model watches the networks too (the same registration as the realtime link's). */
    suspend fun observe() = register()

    fun register() {
        val manager = connectivityManager ?: return
        if (!registered.compareAndSet(false, true)) return
        // The platform tells a new callback of the network up at once.
        manager.activeNetwork?.let { update(it, true) }
        manager.registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback)
    }

    internal fun update(network: Network, up: Boolean) {
        if (up) activeNetworks += network else activeNetworks -= network
        available.value = activeNetworks.isNotEmpty()
    }
}

class NetworkCallbackHandler(private val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = monitor.update(network, true)

    override fun onLost(network: Network) = monitor.update(network, false)
}

/** The conversation store, as the realtime link asks it: the user's conversations kept. */
interface Gate {
    suspend fun loadConversations(): LoadedConversations
}

/** The ids of the conversations kept. */
class LoadedConversations(val items: List<String>)

class ChannelHandle

enum class ConfigDefaults { Default }

/** Handles that the realtime link is given and keeps. */
interface ServiceProvider
interface LifecycleSource
interface Tracker

abstract class CornerStyle
class DefaultCornerStyle : CornerStyle()
abstract class CornerExtent
class FixedCornerExtent(size: Float) : CornerExtent()
class EdgeStyle(kind: Byte)

class ShapeModel(marker: Int) {
    var topLeftCorner: CornerStyle? = null
    var topRightCorner: CornerStyle? = null
    var bottomRightCorner: CornerStyle? = null
    var bottomLeftCorner: CornerStyle? = null
    var topLeftSize: CornerExtent? = null
    var topRightSize: CornerExtent? = null
    var bottomRightSize: CornerExtent? = null
    var bottomLeftSize: CornerExtent? = null
    var topEdge: EdgeStyle? = null
    var rightEdge: EdgeStyle? = null
    var bottomEdge: EdgeStyle? = null
    var leftEdge: EdgeStyle? = null
}
