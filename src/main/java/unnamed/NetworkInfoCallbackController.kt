/*
 * Reports connection type changes to a callback within a start/stop and resume/pause lifecycle.
 * start only checks and marks the controller as started. resume registers a default-network
 * callback, pause removes it, and stop does both. All four methods lock the same monitor, and
 * connectionTypeOf maps capabilities to the reported type.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.getcapacitor.JSObject
import kotlinx.coroutines.CoroutineScope

class AlreadyStartedException : IllegalStateException("Already started")

class NotifierStartException(message: String?, cause: Throwable?) : Exception(message, cause)

/**
 * Sends network info ({connectionType}) to [onChange] on every change of the default network's
 * capabilities, while started and resumed.
 */
class NetworkInfoCallbackController(
    context: Context,
    private val scope: CoroutineScope,
    private val logger: PluginLogger,
    private val onChange: (JSObject) -> Unit
) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    private var started = false

    private var callback: ConnectivityManager.NetworkCallback? = null

    @Synchronized
    fun start() {
        if (started) throw AlreadyStartedException()
        if (connectivityManager == null) throw NotifierStartException("no connectivity service", null)
        started = true
    }

    @Synchronized
    fun resume() {
        // Does nothing before start or while a callback is registered, so repeated resumes
        // register only once.
        if (!started || callback != null) return
        callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                onChange(JSObject().put("connectionType", connectionTypeOf(capabilities)))
            }

            override fun onLost(network: Network) {
                // A lost default network is reported as none.
                onChange(JSObject().put("connectionType", connectionTypeOf(null)))
            }
        }.also { connectivityManager!!.registerDefaultNetworkCallback(it) }
        logger.logMessage(3, "network info callback registered")
    }

    @Synchronized
    fun pause() {
        // A failure to unregister is swallowed, and the field is cleared either way.
        callback?.let { runCatching { connectivityManager?.unregisterNetworkCallback(it) } }
        callback = null
    }

    @Synchronized
    fun stop() {
        pause()
        // Clearing started lets a later start succeed again.
        started = false
    }
}
