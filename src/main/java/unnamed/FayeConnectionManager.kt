/*
 * Holds twelve untyped fields whose meaning depends on the constructor used. The no-argument
 * constructor fills them with corner styles, corner extents and edge styles, which
 * setAllCornerSizes adjusts and build copies into a ShapeModel. The dependency constructor stores
 * a network monitor, coroutine scope, Faye client and config instead, shares one connection-state
 * flow and immediately starts the availability and state-mirroring jobs. start then registers the
 * monitor and connects, and stopPolling cancels those jobs, unregisters the network callback and
 * disconnects the client. Each method casts the fields to the role it expects, so it only works on
 * an instance built the matching way.
 */
package unnamed

import android.net.ConnectivityManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FayeConnectionManager {

    @JvmField var provider: Any? = null
    @JvmField var network: Any? = null
    @JvmField var scope: Any? = null
    @JvmField var client: Any? = null
    @JvmField var config: Any? = null
    @JvmField var lifecycle: Any? = null
    @JvmField var tracking: Any? = null
    @JvmField var mutableState: Any? = null
    @JvmField var state: Any? = null
    @JvmField var pollingJob: Any? = null
    @JvmField var monitorJob: Any? = null
    @JvmField var started: Any? = null

    // Default corner styles, corner extents and edges used by build().
    constructor() {
        provider = DefaultCornerStyle()
        network = DefaultCornerStyle()
        scope = DefaultCornerStyle()
        client = DefaultCornerStyle()
        config = FixedCornerExtent(0.0f)
        lifecycle = FixedCornerExtent(0.0f)
        tracking = FixedCornerExtent(0.0f)
        mutableState = FixedCornerExtent(0.0f)
        state = EdgeStyle(0.toByte())
        pollingJob = EdgeStyle(0.toByte())
        monitorJob = EdgeStyle(0.toByte())
        started = EdgeStyle(0.toByte())
    }

    /**
     * Assigns corners, sizes and edges in clockwise order from top left. The casts accept null, so
     * an instance built with the marker constructor yields a model with null parts.
     */
    fun build(): ShapeModel {
        val model = ShapeModel(0)
        model.topLeftCorner = provider as CornerStyle?
        model.topRightCorner = network as CornerStyle?
        model.bottomRightCorner = scope as CornerStyle?
        model.bottomLeftCorner = client as CornerStyle?
        model.topLeftSize = config as CornerExtent?
        model.topRightSize = lifecycle as CornerExtent?
        model.bottomRightSize = tracking as CornerExtent?
        model.bottomLeftSize = mutableState as CornerExtent?
        model.topEdge = state as EdgeStyle?
        model.rightEdge = pollingJob as EdgeStyle?
        model.bottomEdge = monitorJob as EdgeStyle?
        model.leftEdge = started as EdgeStyle?
        return model
    }

    /**
     * Only a disconnected client with at least one loaded conversation is connected, and only when
     * no connect job is active and its settings enable it. openConnection runs in the client's own
     * scope, so connect returns without waiting for it.
     */
    suspend fun connect() {
        val conversationGate = (config as ConfigHolder).store as Gate
        val fayeClient = client as FayeClient
        val clientState = fayeClient.connectionState

        if (clientState.value == ConnectionStatus.DISCONNECTED) {
            val conversations = conversationGate.loadConversations()

            if (conversations.items.isNotEmpty()) {
                val job = fayeClient.connectJob
                if (job != null && job.isActive) {
                    return
                }
                if (!fayeClient.settings.isEnabled) {
                    return
                }
                fayeClient.scope.launch { fayeClient.openConnection() }
                return
            }
        }

        // Every other case re-reads the status and the conversation count to build a skip message.
        val status = clientState.value
        val conversations = conversationGate.loadConversations()
        val size = conversations.items.size
        ("\"Skipping connection attempt as the faye client is " + status + ".\n" +
                    "                        |User has " + size + " conversations.\n    ").trimMargin()
    }

    /**
     * Replaces all four extents that build reads as corner sizes.
     */
    fun setAllCornerSizes(size: Float) {
        config = FixedCornerExtent(size)
        lifecycle = FixedCornerExtent(size)
        tracking = FixedCornerExtent(size)
        mutableState = FixedCornerExtent(size)
    }

    fun setupActivityPolling() {
        // An active job makes this a no-op, so the constructor and start can both call it without
        // launching a second collector.
        val job = pollingJob as Job?
        if (job != null && job.isActive) {
            return
        }
        pollingJob = (scope as CoroutineScope).launch {
            (network as NetworkMonitor).availability.collect { available ->
                if (available) {
                    // Each true availability emission retries connect, which checks the client
                    // state and conversations again.
                    connect()
                }
            }
        }
    }

    fun monitorConnections() {
        val job = monitorJob as Job?
        if (job != null && job.isActive) {
            return
        }
        // Copies every client status into the flow this class exposes, so observers of state
        // follow the client.
        monitorJob = (scope as CoroutineScope).launch {
            (client as FayeClient).connectionState.collect { status ->
                @Suppress("UNCHECKED_CAST")
                (mutableState as MutableStateFlow<ConnectionStatus>).value = status
            }
        }
    }

    suspend fun start() {
        (network as NetworkMonitor).register()
        connect()
        setupActivityPolling()
        monitorConnections()
    }

    fun stopPolling() {
        (pollingJob as Job?)?.cancel(null)
        // Clearing the references lets setupActivityPolling and monitorConnections launch fresh
        // jobs later.
        pollingJob = null
        (monitorJob as Job?)?.cancel(null)
        monitorJob = null

        val monitor = network as NetworkMonitor
        // The compare-and-set lets only one call that finds the monitor registered clear its
        // networks and unregister the callback.
        if ((monitor.registered as AtomicBoolean).compareAndSet(true, false)) {
            (monitor.activeNetworks as MutableSet<*>).clear()
            try {
                val connectivityManager = monitor.connectivityManager as ConnectivityManager?
                connectivityManager?.unregisterNetworkCallback(monitor.callback as NetworkCallbackHandler)
            } catch (e: IllegalArgumentException) {
                // The callback was not registered.
            }
        }

        (client as FayeClient).disconnect()
    }

    constructor(
        provider: ServiceProvider,
        network: NetworkMonitor,
        scope: CoroutineScope,
        client: FayeClient,
        config: ConfigHolder,
        lifecycle: LifecycleSource,
        tracking: Tracker
    ) {
        this.provider = provider
        this.network = network
        this.scope = scope
        this.client = client
        this.config = config
        this.lifecycle = lifecycle
        this.tracking = tracking
        val connectionState = MutableStateFlow(ConnectionStatus.DISCONNECTED)
        mutableState = connectionState
        // state and mutableState are the same flow object, seeded with DISCONNECTED until
        // monitorConnections copies the client's status.
        state = connectionState
        started = AtomicBoolean(false)
        // Registration and both jobs start during construction, so the later calls from start to
        // setupActivityPolling and monitorConnections return early while those jobs remain active.
        network.register()
        setupActivityPolling()
        monitorConnections()
    }

    /**
     * Leaves every field null.
     */
    constructor(marker: Int)
}
