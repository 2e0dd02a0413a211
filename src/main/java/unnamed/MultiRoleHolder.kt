/*
 * One class plays many unrelated roles: the `kind` byte, fixed by each constructor, decides which
 * role an instance has and what its three untyped slots hold. Most methods belong to one role and
 * cast the slots to that role's types, so calling one on a holder built for another role fails
 * with a ClassCastException; `clone`, `convert`, `get`, `onFailure`, `onSuccess` and `toString`
 * branch on `kind` instead. Some roles need calls in a set order: for the node-change role, `up`,
 * `down`, `insertBottomUp`, `insertTopDown`, `move`, `remove`, `apply` and `reuse` record
 * operations into two parallel lists that `applyChanges` later replays and clears. For the plugin
 * role, `addPlugin` builds a dependency-ordered list that `withPlugin` searches. The network role
 * registers a callback when it is constructed, and that callback stays registered until `shutdown`
 * runs.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import android.view.View
import androidx.camera.core.CameraX
import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.utils.ContextUtil
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.core.impl.utils.futures.Futures
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.math.abs

/**
 * Holds one of several roles selected by [kind]; the three slots are interpreted per role.
 */
class MultiRoleHolder : FutureCallback<Any?>, NetworkMonitor, EncoderEventCallback, NodeOperations, PluginRegistry,
    BodyConverter, InstanceProvider, ImeActionScope, OnCompleteListener<Any?>, Cloneable {
    /**
     * Set once by each constructor and never changed; the `kind`-switching methods read it to pick
     * their branch.
     */
    @JvmField val kind: Byte
    /**
     * The meaning of all three slots depends on `kind`; for example, for kind 13 `primary` holds
     * recorded opcodes and int operands, `secondary` holds object operands, and `tertiary` holds
     * the current node.
     */
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null

    /**
     * Fills the slots with defaults for the given kind. Kind 15 leaves all three slots null, and
     * any kind not matched here falls to the last branch, which builds a multipart body builder.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            8 -> {
                ScatterMapDefaults.emptyGroup
                primary = MutableKeyMap()
            }
            11 -> {
                primary = ComponentInjector.inject(DeviceInfoProvider::class.java)
                secondary = ComponentInjector.inject(ReceiverService::class.java)
                // `handleDeviceBroadcast` later unwraps this lazy value as the task scope it
                // launches work in.
                tertiary = Lazies.of(TaggedFunction(this, 23))
            }
            15 -> {}
            20 -> {
                // For the per-thread value role, `primary` is a reference to an immutable thread
                // map that is replaced as a whole, `secondary` is the lock `setCurrentValue`
                // synchronizes on, and `tertiary` holds the main thread's value.
                primary = AtomicReference(ThreadMaps.EMPTY)
                secondary = Any()
            }
            26 -> {
                primary = WeakHashMap<Any?, Any?>()
                secondary = WeakHashMap<Any?, Any?>()
                tertiary = WeakHashMap<Any?, Any?>()
            }
            28 -> {
                // Two empty records plus a list of extra records; `clone` copies every element of
                // that list.
                primary = ValueRecord("", 0L, null)
                secondary = ValueRecord("", 0L, null)
                tertiary = ArrayList<Any?>()
            }
            else -> {
                // `build2` later uses these encoded bytes as the part boundary.
                val boundary = RandomIds.newId()
                primary = ByteSequences.encodeUtf8(boundary)
                secondary = MultipartPayload.MIXED
                tertiary = ArrayList<Any?>()
            }
        }
    }

    /**
     * Stores only `primary`; the other two slots stay null.
     */
    constructor(value: Any?, kind: Byte) {
        this.kind = kind
        primary = value
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }

    constructor(third: Any?, first: Any?, second: Any?, flag: Boolean, kind: Byte) {
        this.kind = kind
        tertiary = third
        primary = first
        secondary = second
    }

    /**
     * Kind 28: `secondary` starts as a separate clone of the record, and `tertiary` starts empty
     * so that `clone` can fill it.
     */
    constructor(record: ValueRecord) {
        kind = 28
        primary = record
        secondary = record.clone()
        tertiary = ArrayList<Any?>()
    }

    /**
     * Kind 18 makes `convert` take its byte-serializer branch; every other kind, including the
     * text variant below, takes the text branch.
     */
    constructor(type: ContentType, serializer: ValueSerializer, strategy: BytesSerializer) {
        kind = 18
        primary = type
        secondary = serializer
        tertiary = strategy
    }

    /**
     * Kind 19 produces text bodies through `convert`'s default branch.
     */
    constructor(type: ContentType, serializer: ValueSerializer, strategy: TextSerializer) {
        kind = 19
        primary = type
        secondary = serializer
        tertiary = strategy
    }

    /**
     * Builds two lists parallel to `layers`: entry i of `primary` is a point list built from layer
     * i's shape, and entry i of `secondary` is a copy of layer i's transform. `tertiary` keeps the
     * original list.
     */
    constructor(layers: List<*>) {
        kind = 2
        tertiary = layers
        primary = ArrayList<Any?>(layers.size)
        secondary = ArrayList<Any?>(layers.size)
        for (i in 0 until layers.size) {
            val shapes = primary as ArrayList<Any?>
            val shape = (layers[i] as LayerEntry).shape
            shapes.add(PointList(shape.points as List<*>?))
            val transform = (layers[i] as LayerEntry).transform
            (secondary as ArrayList<Any?>).add(transform.copy())
        }
    }

    /**
     * `primary` lists every available plugin, `secondary` fills with configured plugins in
     * dependency order, and `tertiary` holds the plugins currently being configured, which
     * `addPlugin` uses to detect cycles.
     */
    constructor(plugins: ArrayList<*>) {
        kind = 14
        primary = plugins
        secondary = ArrayList<Any?>(plugins.size)
        tertiary = HashSet<Any?>(3)
    }

    constructor(source: SourceConfig) {
        kind = 6
        primary = IntCounter(0)
        secondary = ProviderFactory(4)
        tertiary = BoundCallback(this, source, 3)
    }

    /**
     * `logEvent` reads `context`, `encoding` and `runtime` back out of the three slots.
     */
    constructor(context: TransportContextData, encoding: PayloadEncoding, transformer: PayloadTransformer, runtime: TransportRuntimeCore) {
        kind = 21
        primary = context
        secondary = encoding
        tertiary = runtime
    }

    /**
     * `primary` is an API-level helper chosen at run time: one class on API 34 and above, another
     * on API 33, and null below 33.
     */
    constructor(host: ViewHost, view: View) {
        kind = 3
        val sdk = Build.VERSION.SDK_INT
        primary = if (sdk >= 34) Api34Support() else if (sdk >= 33) Api33Support() else null
        secondary = host
        tertiary = view
    }

    /**
     * Kind 23 is the role `getInstance` creates and caches.
     */
    constructor(context: Context?, locationManager: LocationManager?) {
        kind = 23
        tertiary = SunState()
        primary = context
        secondary = locationManager
    }

    /**
     * Registers a callback for networks with capability 12 right away, so the monitoring runs from
     * construction until `shutdown` unregisters the same callback object from `tertiary`.
     */
    constructor(connectivityManager: ConnectivityManager, callbacks: LoaderCallbacks) {
        kind = 10
        primary = connectivityManager
        secondary = callbacks
        val callback = NetworkCallbackImpl(this)
        tertiary = callback
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), callback)
    }

    /**
     * `secondary` and `tertiary` both start at a sentinel head node. `toString` begins printing at
     * `head.next`, so the sentinel's own value never appears.
     */
    constructor(className: String) {
        kind = 4
        val head = ValueNode(16, false)
        secondary = head
        tertiary = head
        primary = className
    }

    /**
     * Captures the state's value at construction; `isFinished` compares against this captured
     * value.
     */
    constructor(state: ValueState, parent: MultiRoleHolder?) {
        kind = 24
        primary = state
        secondary = parent
        tertiary = state.getValue()
    }

    /**
     * Kind 13 starts with empty opcode and operand lists; the recording overrides append to them
     * and `applyChanges` replays them.
     */
    constructor(root: Any?) {
        kind = 13
        primary = IntOpList()
        secondary = ObjectOpList()
        tertiary = root
    }

    constructor(executor: Executor) {
        kind = 27
        secondary = AtomicBoolean(true)
        tertiary = executor
    }

    /**
     * Acts like a lateinit getter: it throws when `secondary` was never set to the layout info.
     */
    fun layoutInfo(): ScrollLayoutInfo {
        val info = secondary as ScrollLayoutInfo?
        if (info == null) {
            throw UninitializedPropertyAccessException("lateinit property layoutInfo has not been initialized")
        }
        return info
    }

    /**
     * Measures how far the end of the last visible item lies from the viewport end. For example,
     * an offset of 900, item size 100, spacing 10 and end offset 1000 give |900+100+10-1000| = 10.
     * The result is 0 when nothing is visible.
     */
    fun getMaxOffset(): Int {
        if (layoutInfo().visibleItems.isEmpty()) return 0
        return abs((layoutInfo().visibleItems.last() as VisibleItem).offset + layoutInfo().itemSize + layoutInfo().itemSpacing - layoutInfo().endOffset)
    }

    /**
     * Only a first item that starts before the start offset counts. An offset of -30 relative to
     * the start returns 30; an offset of +20 returns 0.
     */
    fun getMinOffset(): Int {
        if (layoutInfo().visibleItems.isEmpty()) return 0
        val offset = (layoutInfo().visibleItems.first() as VisibleItem).offset - layoutInfo().startOffset
        return abs(if (offset <= 0) offset else 0)
    }

    /**
     * `primary` must hold a function returning the total item count; `getLastVisibleIndex` uses it
     * as its upper bound.
     */
    fun getSize(): Int = ((primary as TaggedFunction).invoke() as Number).toInt()

    /**
     * Widens the first visible index backward by `extraItems`, clamping at 0; index 3 with 5 extra
     * items gives 0. Long arithmetic keeps the subtraction from overflowing. Returns -1 when
     * nothing is visible.
     */
    fun getFirstVisibleIndex(): Int {
        if (layoutInfo().visibleItems.isEmpty()) return -1
        val index = (layoutInfo().visibleItems.first() as VisibleItem).index.toLong() - layoutInfo().extraItems
        return (if (index < 0L) 0L else index).toInt()
    }

    fun hasVisibleItems(): Boolean = !layoutInfo().visibleItems.isEmpty()

    /**
     * Widens forward by `extraItems` and clamps to the last valid index. Index 8 with 5 extra
     * items and a size of 10 gives 9. A size of 0 makes the bound -1.
     */
    fun getLastVisibleIndex(): Int {
        if (layoutInfo().visibleItems.isEmpty()) return -1
        val index = (layoutInfo().visibleItems.last() as VisibleItem).index.toLong() + layoutInfo().extraItems
        val maxIndex = getSize() - 1L
        return (if (index > maxIndex) maxIndex else index).toInt()
    }

    /**
     * Returns true once the current value is no longer the exact instance captured at
     * construction. While it is unchanged, the answer comes from the parent chain, and a holder
     * without a parent returns false.
     */
    fun isFinished(): Boolean {
        if ((primary as ObservableValue).getValue() === tertiary) {
            val parent = secondary as MultiRoleHolder?
            if (parent == null || !parent.isFinished()) return false
        }
        return true
    }

    /**
     * Checks brand, model and manufacturer for "vivo" or "iQOO", ignoring case. Without a match
     * the broadcast is kept alive with `goAsync` and handled in a launched task; with a match the
     * work runs blocking on the calling thread.
     */
    fun handleDeviceBroadcast(receiver: BroadcastReceiver, message: String, range: Function1<*, *>) {
        ((primary as LazyValue).getValue() as DeviceInfoProvider).buildInfo as BuildInfo
        val brand = Build.BRAND ?: ""
        val model = Build.MODEL ?: ""
        val manufacturer = Build.MANUFACTURER ?: ""
        val matches = ArrayList<Any?>()
        for (item in ListUtils.listOf(arrayOf(brand, model, manufacturer)) as Iterable<*>) {
            val name = item as String
            if (!name.contains("vivo", true) && !name.contains("iQOO", true)) {
                continue
            }
            matches.add(item)
        }
        if (matches.isEmpty()) {
            val result = receiver.goAsync()
            TaskLauncher.launch((tertiary as LazyHolder).getValue() as TaskScope, TaskName(message), null, ReceiverTask(range, result, null, 2), 2)
            return
        }
        BlockingRunner.run(SuspendTask(this, message, range, null, 18))
    }

    /**
     * The changed network is judged by the passed `isAvailable` flag rather than by querying its
     * capabilities again; every other network is judged by whether it has capability 12. Being
     * online means at least one network qualifies.
     */
    fun onNetworkAvailabilityChanged(network: Network, isAvailable: Boolean) {
        val allNetworks = (primary as ConnectivityManager).allNetworks
        var online = false
        for (candidate in allNetworks) {
            val hasInternet = if (candidate == network) isAvailable else {
                val networkCapabilities = (primary as ConnectivityManager).getNetworkCapabilities(candidate)
                networkCapabilities != null && networkCapabilities.hasCapability(12)
            }
            if (hasInternet) {
                online = true
                break
            }
        }
        val callbacks = secondary as LoaderCallbacks
        // Holding the callbacks' lock keeps the loader check and the state update together. Once
        // the loader has been collected, the monitor shuts itself down instead of updating state.
        synchronized(callbacks) {
            val loader = callbacks.loaderRef.get() as ImageLoaderImpl?
            if (loader != null) {
                if (loader.logger != null) {
                    LogConfig.level
                }
                callbacks.online = online
            } else {
                callbacks.shutdown()
            }
        }
    }

    /**
     * Replays recorded operations in order. Each opcode consumes a fixed number of following ints
     * and objects, matching the recording methods: 2 takes two ints, 3 takes three, 5 and 6 take
     * one int and one object, 1 takes one object, 7 takes a block and then a value. For example,
     * ops [5, 0] with objects [X] call `insertBottomUp(0, X)`.
     */
    fun applyChanges(applier: NodeApplier, slots: RememberTracker) {
        val operations = primary as IntOpList
        val size = operations.size
        val instances = secondary as ObjectOpList
        val reused = ObjectOpList()
        var index = 0
        var instanceIndex = 0
        try {
            while (index < size) {
                when (operations.get(index++)) {
                    0 -> applier.up()
                    1 -> applier.down(instances.get(instanceIndex++))
                    2 -> {
                        val removeIndex = operations.get(index++)
                        val count = operations.get(index++)
                        applier.remove(removeIndex, count)
                    }
                    3 -> {
                        val from = operations.get(index++)
                        val to = operations.get(index++)
                        val count = operations.get(index++)
                        applier.move(from, to, count)
                    }
                    4 -> applier.clear()
                    5 -> {
                        val insertIndex = operations.get(index++)
                        applier.insertBottomUp(insertIndex, instances.get(instanceIndex++))
                    }
                    6 -> {
                        val insertIndex = operations.get(index++)
                        applier.insertTopDown(insertIndex, instances.get(instanceIndex++))
                    }
                    7 -> {
                        val block = instances.get(instanceIndex++) as Function2<*, *, *>
                        applier.apply(instances.get(instanceIndex++), block)
                    }
                    8 -> {
                        val node = applier.current
                        if (node is NodeLifecycleCallback) {
                            // `onReuse` fires only when the node was waiting in the tracker's
                            // pending set, and removing it from that set guarantees at most one
                            // call per pending entry.
                            if (slots.pendingNodes.remove(node)) {
                                node.onReuse()
                            }
                        }
                        reused.add(node)
                        applier.reuse()
                    }
                }
            }
            // Every recorded object must have been consumed; a leftover object means the two lists
            // fell out of step.
            if (instanceIndex != instances.size) {
                RuntimeErrors.fail("Applier operation size mismatch")
            }
            // The lists are cleared only after a full replay, so a failure leaves them intact for
            // the exception.
            instances.clear()
            operations.size = 0
        } catch (e: Exception) {
            // `index - 1` is the position of the last int read, which may be an operand rather
            // than the opcode itself.
            throw ApplierPlaybackException(instances, reused, operations, index - 1, e)
        } finally {
            // Runs whether the replay succeeded or failed, so the applier always sees its end of
            // changes.
            applier.onEndChanges()
        }
    }

    /**
     * Looks among already configured plugins first, then among all plugins; a subclass also
     * matches, and the first match wins. A plugin found only in the full list is configured
     * through `addPlugin` before the consumer receives it. When there is no match at all, it
     * reports an error and the consumer is not called.
     */
    fun withPlugin(kClass: Class<*>, consumer: PluginAction) {
        val allPlugins = primary as ArrayList<*>
        var found: MarkupPlugin? = null
        for (item in secondary as ArrayList<*>) {
            val plugin = item as MarkupPlugin
            if (kClass.isAssignableFrom(plugin.javaClass)) {
                found = plugin
                break
            }
        }
        if (found == null) {
            for (item in allPlugins) {
                val plugin = item as MarkupPlugin
                if (kClass.isAssignableFrom(plugin.javaClass)) {
                    found = plugin
                    break
                }
            }
            if (found == null) {
                ErrorMessages.illegalState("Requested plugin is not added: ", kClass.name, ", plugins: ", allPlugins)
                return
            }
            addPlugin(found)
        }
        consumer.apply(found)
    }

    /**
     * Resolves a reference such as "'#logo'": the matching quotes are stripped and their escapes
     * removed, backslash-newline pairs are dropped, `\A` becomes a newline, and the remainder must
     * be `#` followed by at least one character. The root's id is checked before the cache. Misses
     * are also cached, as null, so a repeated miss skips the tree search.
     */
    fun lookupReference(str: String?): SvgElement? {
        if (str == null) return null
        var value: String = str
        if (value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length - 1).replace("\\\"", "\"")
        } else if (value.startsWith("'") && value.endsWith("'")) {
            value = value.substring(1, value.length - 1).replace("\\'", "'")
        }
        val unescaped = value.replace("\\\n", "").replace("\\A", "\n")
        if (unescaped.length <= 1 || !unescaped.startsWith("#")) return null
        val id = unescaped.substring(1)
        val cache = tertiary as HashMap<String, SvgElement?>
        if (id.isEmpty()) return null
        val root = primary as SvgRootElement
        if (id == root.id) return root
        if (cache.containsKey(id)) return cache[id]
        val found = findNodeByName(root, id)
        cache[id] = found
        return found
    }

    /**
     * Acts like a lateinit getter for the keyboard actions kept in `secondary`.
     */
    fun getKeyboardActions(): KeyboardActionSet {
        return secondary as KeyboardActionSet?
            ?: throw UninitializedPropertyAccessException("lateinit property keyboardActions has not been initialized")
    }

    /**
     * Codes 2 through 7 first require the keyboard actions to be initialized, codes 0 and 1 skip
     * that check, and any other code is reported as invalid. Only 6, 5 and 7 return true: 6 moves
     * focus in direction 1, 5 in direction 2, and 7 hides the keyboard when a controller exists.
     */
    fun handleImeAction(imeAction: Int): Boolean {
        if (imeAction == 7 || imeAction == 2 || imeAction == 6 || imeAction == 5 || imeAction == 3 || imeAction == 4) {
            getKeyboardActions()
        } else if (imeAction != 1 && imeAction != 0) {
            ExceptionHelpers.illegalState("invalid ImeAction"); return false
        }

        return when (imeAction) {
            6 -> {
                val focusManager = tertiary as FocusController?
                    ?: throw UninitializedPropertyAccessException("lateinit property focusManager has not been initialized")
                (focusManager as FocusControllerImpl).moveFocus(1, true)
                true
            }
            5 -> {
                val focusManager = tertiary as FocusController?
                    ?: throw UninitializedPropertyAccessException("lateinit property focusManager has not been initialized")
                (focusManager as FocusControllerImpl).moveFocus(2, true)
                true
            }
            7 -> {
                val keyboardController = primary as SoftKeyboardController?
                if (keyboardController != null) {
                    (keyboardController as SoftKeyboardControllerImpl).hide()
                    true
                } else false
            }
            else -> false
        }
    }

    /**
     * Builds a new transport context that copies the backend name and extras with default
     * priority, stamps the event from the runtime's two clocks, and serializes the payload to
     * bytes. The send is handed to the scheduler's executor, so this returns before the event goes
     * out.
     */
    fun logEvent(event: LoggedEvent) {
        val callback = ScheduleCallback(0)
        val runtime = tertiary as TransportRuntimeCore
        val context = primary as TransportContextData
        val encoding = secondary as PayloadEncoding
        val scheduler = runtime.scheduler
        val contextBuilder = TransportContextData.builder()
        contextBuilder.setBackendName(context.backendName)
        contextBuilder.priority = EventPriority.DEFAULT
        contextBuilder.extras = context.extras
        val transportContext = contextBuilder.build()
        val eventBuilder = EventBuilder(0)

        eventBuilder.metadata = HashMap()
        eventBuilder.eventMillis = runtime.eventClock.getTime()
        eventBuilder.uptimeMillis = runtime.uptimeClock.getTime()
        eventBuilder.transportName = "FCM_CLIENT_EVENT_LOGGING"
        val payload = event.payload
        val encoder = PayloadEncoders.encoder
        val byteArrayOutputStream = ByteArrayOutputStream()
        try { encoder.encode(payload, byteArrayOutputStream) } catch (e: IOException) {}
        val byteArray = byteArrayOutputStream.toByteArray()

        eventBuilder.payload = EncodedBytes(encoding, byteArray)

        eventBuilder.code = null
        val internalEvent = eventBuilder.build()

        scheduler.executor.execute(SendEventTask(scheduler, transportContext, callback, internalEvent))
    }

    /**
     * The main thread writes `tertiary` directly without locking. Other threads lock on
     * `secondary` and either overwrite their entry in place or publish a new map that includes the
     * thread, which lets `get` read without a lock.
     */
    fun setCurrentValue(value: Any?) {
        val threadId = ThreadIds.currentThreadId()
        if (threadId == MainThreadIds.mainThreadId) {
            tertiary = value; return
        }
        synchronized(secondary!!) {
            val map = (primary as AtomicReference<ThreadValueMap>).get()
            val index = map.find(threadId)
            if (index >= 0) { map.values[index] = value; return }
            (primary as AtomicReference<ThreadValueMap>).set(map.withValue(threadId, value))
        }
    }

    /**
     * Only types whose top-level type is "multipart", such as multipart/form-data, are stored.
     */
    fun setMediaType(type: ContentType) {
        if (type.type == "multipart") {
            secondary = type
        } else {
            ErrorMessages.illegalArgument(type, "multipart != ")
        }
    }

    /**
     * Removes this callback from its key's list and puts the list back only while it still holds
     * entries, so no empty list stays under the key.
     */
    fun removeCallback() {
        val map = primary as MutableKeyMap
        val key = secondary as String
        val list = map.remove(key) as MutableList<Any?>?
        list?.remove(tertiary as Function0<*>?)
        if (list != null && !list.isEmpty()) map.set(key, list)
    }

    /**
     * Records opcode 5 with its index and queues the instance, in the layout `applyChanges` reads
     * back.
     */
    override fun insertBottomUp(index: Int, instance: Any?) {
        val operations = primary as IntOpList
        operations.add(5)
        operations.add(index)
        (secondary as ObjectOpList).add(instance)
    }

    /**
     * Opcode 1 takes no int operands, only the node object.
     */
    override fun down(node: Any?) { (primary as IntOpList).add(1); (secondary as ObjectOpList).add(node) }
    /**
     * Opcode 8 has no operands; during replay the applier's current node is the one reused.
     */
    override fun reuse() { (primary as IntOpList).add(8) }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        when (kind.toInt()) {
            28 -> {
                val copy = MultiRoleHolder((primary as ValueRecord).clone())
                for (record in tertiary as ArrayList<ValueRecord>) {
                    (copy.tertiary as ArrayList<Any?>).add(record.clone())
                }
                return copy
            }
            else -> return super.clone()
        }
    }

    /**
     * Kind 18 encodes with the byte serializer; every other kind uses the text serializer. Both
     * wrap the result with the stored content type.
     */
    override fun convert(content: Any?): Any {
        when (kind.toInt()) {
            18 -> {
                val strategy = tertiary as BytesSerializer
                val type = primary as ContentType
                val serializer = secondary as ValueSerializer
                return RequestPayload.create(type, strategy.format.encode(serializer, content))
            }
            else -> {
                val strategy = tertiary as TextSerializer
                val type = primary as ContentType
                val serializer = secondary as ValueSerializer
                return RequestPayload.create(type, strategy.format.encode(serializer, content))
            }
        }
    }

    /**
     * Opcode 3 is followed by three ints: from, to and count.
     */
    override fun move(from: Int, to: Int, count: Int) {
        val operations = primary as IntOpList; operations.add(3); operations.add(from); operations.add(to); operations.add(count)
    }

    /**
     * Opcode 2 is followed by two ints: index and count.
     */
    override fun remove(index: Int, count: Int) { val operations = primary as IntOpList; operations.add(2); operations.add(index); operations.add(count) }
    override fun up() { (primary as IntOpList).add(0) }

    /**
     * Returns true as soon as any network reports capability 12; with no networks it returns
     * false.
     */
    override fun isOnline(): Boolean {
        val connectivityManager = primary as ConnectivityManager
        for (network in connectivityManager.allNetworks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null && networkCapabilities.hasCapability(12)) return true
        }
        return false
    }

    /**
     * Kind 17 and the default branch build a new object from their providers on every call. Kind
     * 20 returns the calling thread's value, which is null for a thread that never set one.
     */
    override fun get(): Any? {
        when (kind.toInt()) {
            17 -> {
                val context = (primary as InstanceProvider).get() as Context
                val store = (secondary as InstanceProvider).get() as EventRepository
                val settings = (tertiary as SettingsProvider).get() as SchedulerSettings
                return ContextBuilder(context, store, settings, 29)
            }
            20 -> {
                val threadId = ThreadIds.currentThreadId()
                val value: Any?
                if (threadId == MainThreadIds.mainThreadId) {
                    value = tertiary
                } else {
                    val map = (primary as AtomicReference<*>).get() as ThreadValueMap
                    val index = map.find(threadId)
                    value = if (index >= 0) map.values[index] else null
                }
                return value
            }
            else -> {
                val eventClock = ClockSource(17)
                val uptimeClock = ClockSource(16)
                val scheduler = (primary as ProviderFactory).get() as EventScheduler
                val uploader = (secondary as UploaderProvider).get() as EventUploader
                val initializer = (tertiary as StartupWork).get() as StartupWork
                return TransportRuntimeCore(eventClock, uptimeClock, scheduler, uploader, initializer)
            }
        }
    }

    /**
     * A normal encoder stop completes the future with null; an encoder error instead completes it
     * exceptionally.
     */
    override fun onEncodeStop() { (primary as FutureCompleter).set(null) }
    /**
     * The block is queued before the value, the same order in which `applyChanges` reads them.
     */
    override fun apply(value: Any?, block: Function2<*, *, *>) {
        (primary as IntOpList).add(7)
        val instances = secondary as ObjectOpList
        instances.add(block)
        instances.add(value)
    }

    /**
     * Until the muxer starts, only keyframes are kept: a newer keyframe replaces and closes the
     * cached one, and non-keyframes are closed and dropped. When audio is enabled but no audio has
     * arrived yet, the keyframe waits in the cache; otherwise the muxer starts at once. After the
     * muxer starts, every frame is written and then closed.
     */
    override fun onEncodedData(pr: EncodedFrame) {
        val recording = secondary as ActiveRecording
        val recorder = tertiary as VideoRecorder
        if (recorder.muxer == null) {
            if (!recorder.stopping) {
                val pending = recorder.pendingKeyFrame
                val replaced: Boolean
                if (pending != null) {
                    pending.close()
                    recorder.pendingKeyFrame = null
                    replaced = true
                } else {
                    replaced = false
                }
                if (pr.isKeyFrame()) {
                    recorder.pendingKeyFrame = pr
                    if (recorder.isAudioEnabled() && recorder.pendingAudio.isEmpty()) {
                        if (replaced) {
                            Logger.d("Recorder", "Replaced cached video keyframe with newer keyframe.")
                            return
                        }
                        Logger.d("Recorder", "Cached video keyframe while we wait for first audio sample before starting muxer.")
                        return
                    }
                    Logger.d("Recorder", "Received video keyframe. Starting muxer...")
                    recorder.startMuxer(recording)
                    return
                }
                if (replaced) {
                    Logger.d("Recorder", "Dropped cached keyframe since we have new video data and have not yet received audio data.")
                }
                Logger.d("Recorder", "Dropped video data since muxer has not yet started and data is not a keyframe.")
                val encoder = recorder.videoEncoder
                // Posts task 3 to the encoder's own executor after the non-keyframe is dropped.
                encoder.executor.execute(EncoderTask(encoder, 3))
                pr.close()
                return
            }
            Logger.d("Recorder", "Drop video data since recording is stopping.")
            pr.close()
            return
        }
        try {
            recorder.writeVideoData(pr, recording)
        } catch (e: Throwable) {
            // The frame is still closed when writing throws; a close failure is attached as
            // suppressed so the original error is what propagates.
            try {
                pr.close()
            } catch (e1: Throwable) {
                e.addSuppressed(e1)
            }
            throw e
        }
        pr.close()
    }

    override fun onOutputConfigUpdate(config: OutputConfiguration) { (tertiary as VideoRecorder).outputConfig = config }
    /**
     * Opcode 6 is followed by the insert index and one queued instance.
     */
    override fun insertTopDown(index: Int, instance: Any?) { val operations = primary as IntOpList; operations.add(6); operations.add(index); (secondary as ObjectOpList).add(instance) }
    override fun currentNode(): Any? = tertiary
    override fun onEncodeError(error: EncoderException) { (primary as FutureCompleter).setException(error) }
    /**
     * Drops the request's pending entry under the map's lock, then cancels its timeout without
     * interrupting it if it is already running.
     */
    override fun onComplete(task: Task<Any?>) {
        val pending = primary as PendingRequests
        val key = secondary as String
        val timeout = tertiary as ScheduledFuture<*>
        val requests = pending.requests
        synchronized(requests) { requests.remove(key) }
        timeout.cancel(false)
    }

    /**
     * For kind 1, the task runs synchronously on the main thread; then CameraX is shut down if one
     * exists, or an already-completed future stands in. The provider's state is reset under its
     * lock. For other kinds, the capture future is cleared and every registered capture callback
     * is detached from the camera before the list is emptied.
     */
    override fun onFailure(e: Throwable) {
        when (kind.toInt()) {
            1 -> {
                val provider = primary as CameraProviderState
                Threads.runOnMainSync(MainThreadTask(provider, 12))
                val cameraX = provider.cameraX
                val shutdownFuture = if (cameraX != null) cameraX.shutdown() else Futures.immediateFuture<Void>(null)
                synchronized(provider.lock) {
                    provider.initFuture = null
                    provider.shutdownFuture = shutdownFuture
                    provider.cameraCache.clear()
                    provider.lifecycleCache.clear()
                }
                provider.cameraX = null
                provider.context = null
            }
            else -> {
                (tertiary as CaptureState).future = null
                val callbacks = primary as ArrayList<CameraCaptureCallback>
                if (!callbacks.isEmpty()) {
                    for (callback in callbacks) { (secondary as CameraInfoInternal).removeSessionCaptureCallback(callback) }
                    callbacks.clear()
                }
            }
        }
    }

    /**
     * For kind 1, stores the CameraX instance and keeps the application context rather than the
     * context passed in. Other kinds only clear the pending capture future.
     */
    override fun onSuccess(obj: Any?) {
        when (kind.toInt()) {
            1 -> {
                val provider = primary as CameraProviderState
                provider.cameraX = secondary as CameraX?
                provider.context = ContextUtil.getApplicationContext(tertiary as Context)
            }
            else -> { (tertiary as CaptureState).future = null }
        }
    }

    /**
     * A part must not carry its own Content-Type or Content-Length header, since the body supplies
     * them; Content-Type is checked first.
     */
    fun addPart(type: RequestPayload, headers: HeaderSet) {
        if (headers.get("Content-Type") == null) {
            if (headers.get("Content-Length") == null) { (tertiary as ArrayList<Any?>).add(BodyPart(type, headers)); return }
            ExceptionHelpers.illegalArgument("Unexpected header: Content-Length")
            return
        }
        ExceptionHelpers.illegalArgument("Unexpected header: Content-Type")
    }

    /**
     * Needs at least one part. The parts are copied immutably, so later `addPart` calls leave a
     * built payload unchanged.
     */
    fun build2(): MultipartPayload? {
        val parts = tertiary as ArrayList<*>
        if (!parts.isEmpty()) return MultipartPayload(primary as ByteSequence, secondary as ContentType, ListCopies.immutableCopy(parts))
        ExceptionHelpers.illegalState("Multipart body must have at least one part.")
        return null
    }

    /**
     * `configure` may call `withPlugin`, and through it `addPlugin`, so dependencies land in
     * `ordered` before the plugin that needs them. A plugin met again while it is still in
     * `visiting` means a cycle: A needs B and B needs A reports the chain. The second `contains`
     * check covers a plugin added during its own configuration.
     */
    fun addPlugin(plugin: MarkupPlugin) {
        val visiting = tertiary as HashSet<MarkupPlugin>
        val ordered = secondary as ArrayList<MarkupPlugin>
        if (!ordered.contains(plugin)) {
            if (!visiting.contains(plugin)) {
                visiting.add(plugin)
                plugin.configure(this)
                visiting.remove(plugin)
                if (!ordered.contains(plugin)) {
                    // Core plugins always go first.
                    if (CoreFeaturePlugin::class.java.isAssignableFrom(plugin.javaClass)) ordered.add(0, plugin)
                    else ordered.add(plugin)
                }
            } else {
                ErrorHelpers.illegalState(visiting, "Cyclic dependency chain found: ")
            }
        }
    }

    /**
     * Only a present, non-zero width whose unit is not 9, 2 or 3 yields real bounds. Without a
     * height, the height follows the viewBox ratio: a 200x100 viewBox with width 50 gives 25. With
     * no viewBox either, the height equals the width. All other cases return a rectangle of -1
     * values.
     */
    fun computeBounds(): BoxRect {
        val root = primary as SvgRootElement
        val width = root.width
        val height = root.height
        if (width != null && !width.isZero()) {
            val unit = width.unit
            if (unit != 9 && unit != 2 && unit != 3) {
                val widthValue = width.floatValue()
                val heightValue: Float
                if (height != null) {
                    if (height.isZero()) return BoxRect(-1.0f, -1.0f, -1.0f, -1.0f)
                    val heightUnit = height.unit
                    if (heightUnit == 9 || heightUnit == 2 || heightUnit == 3) return BoxRect(-1.0f, -1.0f, -1.0f, -1.0f)
                    heightValue = height.floatValue()
                } else {
                    val viewBox = (primary as SvgRootElement).viewBox
                    heightValue = if (viewBox != null) viewBox.height * widthValue / viewBox.width else widthValue
                }
                return BoxRect(0.0f, 0.0f, widthValue, heightValue)
            }
        }
        return BoxRect(-1.0f, -1.0f, -1.0f, -1.0f)
    }

    /**
     * Unregisters the same callback object the network constructor registered.
     */
    override fun shutdown() { (primary as ConnectivityManager).unregisterNetworkCallback(tertiary as NetworkCallbackImpl) }

    /**
     * Kind 4 prints `className{a, b}`. An array value is wrapped in an outer array for
     * `deepToString` and the outer brackets are cut off, so an int array 1, 2 prints as [1, 2].
     */
    override fun toString(): String = when (kind.toInt()) {
        4 -> {
            val builder = StringBuilder(32)
            builder.append(primary as String?)
            builder.append('{')
            var node = (secondary as ValueNode).next as ValueNode?
            var separator = ""
            while (node != null) {
                val value = node.value
                builder.append(separator)
                if (value != null && value.javaClass.isArray) {
                    val text = Arrays.deepToString(arrayOf(value))
                    builder.append(text, 1, text.length - 1)
                } else {
                    builder.append(value)
                }
                node = node.next as ValueNode?
                separator = ", "
            }
            builder.append('}').toString()
        }
        else -> super.toString()
    }

    /**
     * `instance` caches the kind 23 holder created by `getInstance`.
     */
    companion object {
        @JvmField
        var instance: MultiRoleHolder? = null

        @JvmStatic
        fun findNodeByName(container: SvgGroupNode, id: String): SvgElement? {
            val element = container as SvgElement
            if (id == element.id) {
                return element
            }
            for (child in container.getChildren() as List<SvgNode>) {
                if (child !is SvgElement) {
                    continue
                }
                if (id == child.id) {
                    return child
                }
                if (child is SvgGroupNode) {
                    val found = findNodeByName(child, id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        @JvmStatic
        @Throws(SvgParseException::class)
        fun fromInputStream(input: InputStream): MultiRoleHolder? {
            val parser = SvgDocumentParser()
            parser.svgDocument = null
            parser.currentElement = null
            parser.ignoring = false
            parser.inMetadataElement = false
            parser.metadataTag = null
            parser.metadataElementContents = null
            parser.inStyleElement = false
            parser.styleElementContents = null
            var stream: InputStream = input
            if (!stream.markSupported()) {
                stream = BufferedInputStream(stream)
            }
            try {
                stream.mark(3)
                val magic = stream.read() + (stream.read() shl 8)
                stream.reset()
                // GZIP magic number
                if (magic == 35615) {
                    stream = BufferedInputStream(GZIPInputStream(stream))
                }
            } catch (e: IOException) {
            }
            try {
                // Marks the stream so that a later reset can go back up to 4096 bytes.
                stream.mark(4096)
                parser.parse(stream)
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                    Log.e("SVGParser", "Exception thrown closing input stream")
                }
            }
            return parser.svgDocument
        }

        @JvmStatic
        fun getInstance(context: Context): MultiRoleHolder {
            var current = instance
            if (current == null) {
                val applicationContext = context.applicationContext
                current = MultiRoleHolder(applicationContext, applicationContext.getSystemService("location") as LocationManager?)
                instance = current
            }
            return current
        }
    }
}
