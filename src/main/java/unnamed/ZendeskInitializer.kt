/*
 * Initializes the Zendesk SDK for a Capacitor plugin call and reports the outcome through that
 * call. The instance reads the channel key and the attempt count from plugin config and caches the
 * client in clientHolder. The companion keeps one shared deferred so that callers can await the
 * same initialization. Each attempt first waits for a network with internet capability, then turns
 * the SDK's success and failure callbacks into a suspension. On final failure the shared deferred
 * is cleared and failed, so a later call can start over.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import com.getcapacitor.PluginCall
import com.velrilio.zendesk.ZendeskPlugin
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import zendesk.android.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory

class ZendeskInitializer(
    plugin: ZendeskPlugin,
    logger: PluginLogger,
) {
    val context: Context? = plugin.context
    /**
     * The default is null, so a missing key throws at the !! in initialize, and the catch there
     * turns that into a rejection.
     */
    val channelKey: String? = plugin.config.getString("androidChannelKey", null)
    /**
     * Values below 1 are raised to one attempt by initialize in the companion.
     */
    val maxAttempts = plugin.config.getInt("reconnectMaxAttemptsCount", 4)
    val clientHolder = AtomicReference<Zendesk?>()
    /**
     * Construction throws at once if the plugin has no context.
     */
    val connector = ZendeskConnector(context!!, logger)

    suspend fun initialize(call: PluginCall) {
        try {
            // Once a client is cached, later calls resolve without touching the shared state.
            if (clientHolder.get() != null) {
                return call.resolve()
            }
            // The result is cached only on success, because any throw jumps to the catch before
            // set runs.
            initialize(
                context = context!!,
                accountKey = channelKey!!,
                maxAttempts = maxAttempts,
                initialDelayMs = 1000L,
                tag = "ZendeskInit",
            ).also { clientHolder.set(it) }
            call.resolve()
        } catch (e: Throwable) {
            call.reject(
                when (e) {
                    is CancellationException -> "Init cancelled"
                    else -> e.message ?: "Init failed"
                },
                null,
                null,
                null,
            )
        }
    }

    companion object {
        // Pending or finished initialization, shared by all callers
        var instance: CompletableDeferred<Zendesk>? = null
        /**
         * Guards the creation and clearing of instance so that concurrent callers see a single
         * deferred.
         */
        private val mutex = Mutex()

        /**
         * Runs a single Zendesk SDK initialization and suspends until it reports success or failure.
         */
        suspend fun initializeOnce(context: Context, accountKey: String): Zendesk =
            suspendCancellableCoroutine { cont ->
                Zendesk.initialize(
                    context,
                    accountKey,
                    { cont.resume(it) },
                    { cont.resumeWithException(it) },
                    DefaultMessagingFactory()
                )
            }

        /**
         * Returns at once if the active network already has internet capability. Otherwise it
         * suspends until a matching network appears.
         */
        suspend fun waitForConnectivity(context: Context) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            val hasInternet =
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            if (hasInternet) return
            suspendCancellableCoroutine<Unit> { cont ->
                val request: NetworkRequest = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()
                val callback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        // The callback unregisters itself on the first available network, so it
                        // resumes the continuation at most once.
                        connectivityManager.unregisterNetworkCallback(this)
                        // The lambda runs only if the continuation was already cancelled, and it
                        // just prints the cause.
                        cont.resume(Unit, { println(it) })
                    }
                    override fun onLost(network: Network) {
                        // keep waiting until a network is available again
                    }
                }
                connectivityManager.registerNetworkCallback(request, callback)
                // Cancelling the wait removes the callback, so no registration is left behind.
                cont.invokeOnCancellation { connectivityManager.unregisterNetworkCallback(callback) }
            }
        }

        /**
         * Initializes Zendesk once, retrying with a fixed delay between attempts.
         * Concurrent callers share the same result.
         */
        suspend fun initialize(
            context: Context,
            accountKey: String,
            maxAttempts: Int,
            initialDelayMs: Long,
            tag: String
        ): Zendesk
        {
            // A pending deferred is awaited as well as a finished one, so a caller that arrives
            // mid-attempt joins it and gets its result or error.
            instance?.let { return it.await() }
            val deferred = mutex.withLock {
                instance ?: CompletableDeferred<Zendesk>().also {
                    instance = it
                }
            }
            // A deferred completed between the fast path and the lock is returned without running
            // new attempts.
            if (deferred.isCompleted) return deferred.await()
            // For example, 0 becomes 1, so the loop always runs at least once.
            val attempts = maxOf(maxAttempts, 1)
            try {
                var attempt = 0
                var lastError: Throwable? = null
                while (attempt < attempts) {
                    // ensure connectivity before attempting init
                    waitForConnectivity(context.applicationContext)
                    try {
                        Log.d(tag, "Zendesk init attempt ${attempt + 1}/$attempts ...")
                        val result = initializeOnce(context.applicationContext, accountKey)
                        deferred.complete(result)
                        return result
                    } catch (t: Throwable) {
                        // A configuration error skips the remaining retries; the outer catch
                        // cleans up and rethrows it.
                        if (t is ConfigurationException) throw t
                        lastError = t
                        // No delay follows the last attempt. With 4 attempts and 1000 ms from the
                        // plugin, a full failure waits three times, about 3 seconds, plus the
                        // connectivity waits.
                        if (attempt < attempts - 1) {
                            delay(initialDelayMs)
                        }
                    }
                    attempt++
                }
                // max attempts reached, cleanup and throw
                val err = lastError ?: IllegalStateException("Zendesk init failed")
                cleanup(deferred, err)
                // The outer catch sees this rethrow too. Its second cleanup finds the instance
                // already cleared and the deferred completed, so it changes nothing.
                throw err
            } catch (t: Throwable) {
                cleanup(deferred, t)
                throw t
            }
        }

        /**
         * The parameter shadows the companion property, so this.instance refers to the shared
         * field.
         */
        suspend fun cleanup(instance: CompletableDeferred<Zendesk>, error: Throwable) {
            mutex.withLock {
                // The field is cleared only by identity, so a newer deferred set by another caller
                // is never wiped.
                if (this.instance === instance) this.instance = null
            }
            // Completing exceptionally wakes every caller that awaits this deferred with the same
            // error.
            if (!instance.isCompleted) {
                instance.completeExceptionally(error)
            }
        }
    }
}
