/*
 * Serves many unrelated roles in one class: each constructor sets a kind byte and fills the
 * untyped slots primary and secondary, and each method casts those slots to the types its role
 * expects. The roles include a messenger chosen by binder descriptor, a lock-guarded string store
 * in files under the cache directory, a keyed task submitter over an executor, a lazily filled
 * slot array, token lookups under a lock, and completion and factory callbacks that branch on
 * kind. A method called on an instance built by a constructor for another role fails with a cast
 * exception or a null-assertion error.
 */
package unnamed

import android.content.Context
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.jvm.functions.Function1

class MultiTaskHandler : ValueStore, SuccessStep, OnCompleteListener<Any?>, InstanceFactory, RemoteCallBody {
    /**
     * Only onComplete and create read kind; every other method relies on the caller having used
     * the matching constructor.
     */
    val kind: Byte
    var primary: Any? = null
    var secondary: Any? = null

    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        this.kind = 14
        val key = binder.interfaceDescriptor
        when {
            "android.os.IMessenger" == key -> {
                primary = Messenger(binder)
                secondary = null
            }
            "com.google.android.gms.iid.IMessengerCompat" == key -> {
                secondary = CompatMessenger(binder)
                primary = null
            }
            else -> {
                // An unknown descriptor is logged and rejected, so no instance of kind 14 exists
                // without a messenger.
                Log.w("MessengerIpcClient", "Invalid interface descriptor: ${key}")
                throw RemoteException()
            }
        }
    }

    /**
     * The only constructor that can produce kinds 4 and 7, the values onComplete and create branch
     * on; the caller picks kind and both slot contents.
     */
    constructor(target: Any?, source: Any?, typeOrUid: Byte) {
        this.kind = typeOrUid
        primary = target
        secondary = source
    }
    /**
     * Fills the slots in the layout that the non-7 branch of onComplete expects: a TaskSource in
     * primary, a ListenerRegistry in secondary.
     */
    constructor(registry: ListenerRegistry, source: TaskSource) {
        this.kind = 8
        primary = source
        secondary = registry
    }

    /**
     * Layout for read, write and deleteCachedValue: the Context supplies cacheDir, and the
     * CoroutineLock serializes all file access.
     */
    constructor(context: Context) {
        this.kind = 11
        primary = context
        secondary = CoroutineLock()
    }

    /**
     * Layout for the non-4 branch of create: a ContextHolder and a provider of the service config.
     */
    constructor(holder: ContextHolder, provider: InstanceProvider, extra: ExtraDependency) {
        this.kind = 5
        primary = holder
        secondary = provider
    }

    /**
     * Layout for submitTask: the executor runs the work, and the map holds one Future per key.
     */
    constructor(executor: ExecutorService) {
        this.kind = 6
        primary = executor
        secondary = HashMap<Any?, Any?>()
    }

    /**
     * Layout for the getOrCreate slot methods; every array entry starts null and is filled at most
     * once by a successful compare-and-set.
     */
    constructor(factory: SlotFactory, size: Int) {
        this.kind = 13
        secondary = factory
        primary = AtomicReferenceArray<Any?>(size)
    }

    constructor(source: SlotSource) {
        this.kind = 12
        secondary = source
    }

    /**
     * Layout for buildResult, which casts secondary to ResultHandler.
     */
    constructor(scope: WorkScope) {
        this.kind = 0
        primary = scope
        secondary = DefaultHandler(11)
    }

    /**
     * Layout for enqueue and schedule, which both run their tasks on the TaskExecutor.
     */
    constructor(processor: WorkProcessor, executor: TaskExecutor) {
        this.kind = 2
        primary = processor
        secondary = executor
    }
    constructor(registry: TokenRegistry) {
        this.kind = 1
        primary = registry
        // A fresh private object that serves only as the monitor for hasPending, removePending and
        // getPending.
        secondary = Any()
    }

    @Throws(FileNotFoundException::class)
    override suspend fun read(key: String): String? {
        val mutex = secondary as CoroutineLock
        mutex.lock()
        try {
            val file = File((primary as Context).cacheDir, "rce_" + key)
            if (file.exists()) {
                return String(FileBytes.read(file), StandardCharsets.UTF_8)
            }
            return null
        } finally {
            mutex.unlock(null)
        }
    }
    /**
     * Writes the parcel in a fixed order: callback binder, primary string, 0, the secondary string
     * array and a null byte array, then transacts with code 1. The receiving side reads these
     * fields by position, so reordering them breaks the call.
     */
    override fun accept(o: Any?, o1: Any?) {
        val source = o1 as TaskSource
        val client: ServiceClient = o as AppServiceClient
        @Suppress("UNUSED_VARIABLE")
        val version = CallbackStub.version
        val callback = ResultCallback(source)
        val proxy: ServiceProxy = client.getService() as RemoteServiceProxy
        val stringArray: Array<String?> = secondary as Array<String?>
        val value: String = primary as String
        val parcel = proxy.obtainData()
        ParcelWriter.writeBinder(parcel, callback)
        parcel.writeString(value)
        parcel.writeInt(0)
        parcel.writeStringArray(stringArray)
        parcel.writeByteArray(null)
        proxy.transact(parcel, 1)
    }

    override suspend fun write(key: String, value: String) {
        val mutex = secondary as CoroutineLock
        mutex.lock()
        try {
            // the value goes to a file under a temporary name first, then is renamed to the real entry
            val suffix = (kotlin.collections.a.d(('A'..'z').map { it }) as ArrayList<*>)
                .subList(0, 8)
                .joinToString("")
            val tempKey = key + suffix

            val context = primary as Context
            val file = File(context.cacheDir, "rce_" + tempKey)
            val byteArray = value.toByteArray(StandardCharsets.UTF_8)
            // A leftover temp file that cannot be removed aborts with IOException, and the finally
            // block still releases the lock.
            if (file.exists() && !file.delete()) {
                throw IOException("Unable to delete existing encrypted file")
            }
            // use closes the stream even if write throws, so the file handle is released before
            // the lock.
            FileOutputStream(file).use {
                it.write(byteArray)
            }
            // The final name matches the one read and deleteCachedValue build for the same key.
            file.renameTo(File(context.cacheDir, "rce_" + key))
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * At most one submission per key: once the map holds a Future for s, later calls return at
     * once, and nothing here removes entries, so this instance never resubmits that key.
     */
    fun submitTask(s: String, callable: Callable<*>, function: Function1<*, *>, function1: Function1<*, *>?) {
        val c = secondary as HashMap<String?, Any?>
        if (c[s] != null) {
            return
        }
        c[s] = (primary as ExecutorService).submit(TaskRunnable(callable, function, function1, 18))
    }
    fun hasPending(key: WorkKey): Boolean {
        // The lock is the plain object created by the TokenRegistry constructor; the same monitor
        // guards removePending and getPending.
        synchronized(secondary!!) {
            return ((primary as TokenRegistry).tokens as LinkedHashMap<Any?, Any?>).containsKey(key)
        }
    }

    suspend fun buildResult(config: RequestConfig, source: SessionSource): Any? {
        val input = InputWrapper(config)
        // source.current() is called twice, once for info and once for the id.
        val info = (source.current() as SessionState).info()
        val id = (source.current() as SessionState).info().id()
        val built = ValueBuilder(id, 19).build()
        val handler = secondary as ResultHandler
        val scope = primary as WorkScope
        val sourceWrapper = SourceWrapper(source)
        return SessionResult(built, handler, scope, config, sourceWrapper, input, info)
    }

    /**
     * Returns null when no token was registered for key.
     */
    fun removePending(key: WorkKey): WorkToken? {
        synchronized(secondary!!) {
            return ((primary as TokenRegistry).tokens as LinkedHashMap<Any?, Any?>).remove(key) as WorkToken?
        }
    }

    fun enqueue(token: WorkToken, params: StartParams) {
        (secondary as TaskExecutor).execute(TaskRunnable(this, token, params, 9))
    }

    /**
     * The argument must be a non-null Long, or the !! throws; the result is an already-completed
     * task built from the bundle's client, the window start and that value.
     */
    override fun then(o: Any?): PendingTask {
        val bundle = primary as ClientBundle
        val range = secondary as TimeWindow
        val l = (o as Long?)!!
        val start = range.start
        return TaskResults.completed(TimedRequest(bundle.client, start, l))
    }

    fun schedule(token: WorkToken, i: Int) {
        (secondary as TaskExecutor).execute(StopTask(primary as WorkProcessor, token, false, i))
    }

    /**
     * Unlike removePending, this delegates to tokenFor instead of reading the map directly.
     */
    fun getPending(key: WorkKey): WorkToken {
        synchronized(secondary!!) {
            return (primary as TokenRegistry).tokenFor(key)
        }
    }

    /**
     * True only when the file existed and was deleted; any exception during the check or deletion
     * is swallowed and reported as false.
     */
    suspend fun deleteCachedValue(key: String): Boolean {
        val mutex = secondary as CoroutineLock
        mutex.lock()
        try {
            try {
                val file = File((primary as Context).cacheDir, "rce_" + key)
                if (file.exists() && file.delete()) {
                    return true
                }
            } catch (e: Exception) {}
            return false
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Lazily fills slot i. If two threads race, both may create a slot, but only the first
     * compare-and-set stores one, and the loser returns the winner's slot, so every caller for
     * index i gets the same object.
     */
    fun getOrCreateSlot(i: Int, s: String, z: Boolean): Slot {
        val slots = primary as AtomicReferenceArray<Slot>
        val obj = slots.get(i)
        if (obj == null) {
            val slot = (secondary as SlotFactory).booleanSlot(s, z)
            // The loop repeats only while the entry is still null after a failed compare-and-set;
            // once another thread has stored a slot, it exits and returns that slot.
            do {
                if (slots.compareAndSet(i, null, slot)) {
                    return slot
                }
            } while (slots.get(i) == null)
            return slots.get(i)!!
        }
        return obj
    }

    /**
     * Same racing rules as getOrCreateSlot, but builds a LongSlot over the factory's store with
     * initial value l.
     */
    fun getOrCreateLongSlot(s: String, i: Int, l: Long): Slot {
        val slots = primary as AtomicReferenceArray<Slot>
        val obj = slots.get(i)
        if (obj == null) {
            val store = (secondary as SlotFactory).store as SlotStore
            val slot = LongSlot(s, store, l)
            do {
                if (slots.compareAndSet(i, null, slot)) {
                    return slot
                }
            } while (slots.get(i) == null)
            return slots.get(i)!!
        }
        return obj
    }

    /**
     * Same racing rules again, here with a StringSlot holding default s1.
     */
    fun getOrCreateStringSlot(i: Int, s: String, s1: String): Slot {
        val slots = primary as AtomicReferenceArray<Slot>
        val obj = slots.get(i)
        if (obj == null) {
            val store = (secondary as SlotFactory).store as SlotStore
            val slot = StringSlot(s, store, s1)
            do {
                if (slots.compareAndSet(i, null, slot)) {
                    return slot
                }
            } while (slots.get(i) == null)
            return slots.get(i)!!
        }
        return obj
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 7 removes its source from the tracker's pending set under the tracker's own lock;
        // every other kind is read in the kind-8 layout.
        when (kind) {
            7.toByte() -> {
                val tracker = primary as TaskTracker
                val source = secondary as TaskSource
                synchronized(tracker.lock) { tracker.pending.remove(source) }
            }
            else -> {
                val registry = secondary as ListenerRegistry
                registry.sources.remove(primary as TaskSource)
            }
        }
    }

    /**
     * Kind 4 combines two providers into a ClientBundle; any other kind is read in the kind-5
     * layout and builds a new LocalClient, with a new DefaultFactory, on each call.
     */
    override fun create(): Any {
        when (kind) {
            4.toByte() -> {
                val provider = secondary as InstanceProvider
                val client = (primary as InstanceProvider).get()
                val settings = provider.get()
                return ClientBundle(client as LocalClient, settings as ClientSettings)
            }
            else -> {
                val context = (primary as ContextHolder).context
                val config = (secondary as InstanceProvider).get() as ServiceConfig
                val factory = DefaultFactory(16)
                return LocalClient(context, config, factory)
            }
        }
    }
}
