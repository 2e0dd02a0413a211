/*
 * Bundles many small services into one class whose byte `factory` picks the behavior of
 * role-dependent methods such as createExecutor and toString, with fixed instances exposed through
 * the companion. The companion also offers byte-sequence decoders for Base64, hex and UTF-8 text,
 * and createServiceGraph, which wires the HTTP engine, thread pool, bridges, modules and storage
 * into an inner ServiceGraph nested in an outer one. loadWithTimeout builds such a graph, keeps
 * the first ServiceClient in the shared companion field `client`, and runs a token request on that
 * client's dispatcher. The other members cover file deletion, renaming and output streams, worker
 * creation by reflection, component rewriting, cipher lookup and SSL socket class matching.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.work.WorkerParameters
import com.google.firebase.components.ComponentRegistrar
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.Provider
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.logging.Logger
import javax.crypto.Cipher
import javax.net.ssl.SSLSocket
import okhttp3.logging.HttpLoggingInterceptor
import org.chromium.net.impl.JavaCronetProvider

// One class serving several roles; `factory` selects the role of an instance.
public class ObfuscatedAppInit(@JvmField public val factory: Byte) : ClassRegistry, kotlin.coroutines.f, ArrayCopier,
    SocketAdapterFactory, InstanceFactory, CipherFactory, ValueProvider, FileOperations {

    /**
     * Instances built from a DefaultsMarker always get factory 16; the marker itself is not read.
     */
    public constructor(marker: DefaultsMarker) : this(16.toByte())

    /**
     * Returns a new array holding `length` bytes of `source` starting at `start`; System.arraycopy
     * throws IndexOutOfBoundsException when the range runs past the source, and a negative length
     * already fails at allocation. Example: start 2, length 3 over [1,2,3,4,5,6] gives [3,4,5].
     */
    override fun copyRange(start: Int, length: Int, source: ByteArray): ByteArray {
        val newArray = ByteArray(length)
        System.arraycopy(source, start, newArray, 0, length)
        return newArray
    }

    /**
     * True for ByteString2 itself and any subclass of it, the same test lookup applies before
     * asking for message info.
     */
    override fun hasService(p1: Class<*>): Boolean =
        ByteString2::class.java.isAssignableFrom(p1)

    /**
     * Matches only on the runtime class name prefix, so any class in that package or its
     * subpackages counts.
     */
    override fun matchesConscryptSocket(socket: SSLSocket): Boolean =
        socket::class.java.name.startsWith("com.google.android.gms.org.conscrypt.")

    /**
     * Factory 5 resolves the Executor registered under the DispatchTask2 qualifier; every other
     * factory value uses the one under SerializerHolder2, and the lookup result is cast, so an
     * entry of another type throws ClassCastException here.
     */
    override fun createExecutor(container2: ViewDeps): Any = when (factory) {
        5.toByte() -> DispatcherFactory.fromExecutor(
            container2.get(JrClass(DispatchTask2::class.java, Executor::class.java)) as Executor
        )
        else -> DispatcherFactory.fromExecutor(
            container2.get(JrClass(SerializerHolder2::class.java, Executor::class.java)) as Executor
        )
    }

    /**
     * Only ByteString2 subclasses are handled: their instance is asked through invokeMethod(3) for
     * the message info, any exception is passed to CoroutineUtils.fail with the class name and the
     * result is null, and every other class goes to CoroutineErrors.unsupported.
     */
    override fun lookup(messageClass: Class<*>): RawMessageInfo? {
        if (ByteString2::class.java.isAssignableFrom(messageClass)) {
            return try {
                ByteString2.instanceFor(messageClass.asSubclass(ByteString2::class.java))
                    .invokeMethod(3) as RawMessageInfo
            } catch (e: Exception) {
                CoroutineUtils.fail("Unable to get message info for " + messageClass.name, e)
                null
            }
        }
        CoroutineErrors.unsupported("Unsupported message type: " + messageClass.name)
        return null
    }

    /**
     * With no provider the platform's provider search order chooses the implementation; otherwise
     * only the given provider is asked, and either call throws when the transformation is
     * unavailable.
     */
    override fun getCipher(name: String, provider: Provider?): Cipher =
        if (provider == null) Cipher.getInstance(name) else Cipher.getInstance(name, provider)

    /**
     * Climbs from the socket's own class through its superclasses until one has the simple name
     * OpenSSLSocketImpl, and builds the adapter around that ancestor rather than the concrete
     * socket class.
     */
    override fun findOpenSSLSocket(socket: SSLSocket): SslSocketAdapter? {
        var c: Class<*>? = socket::class.java
        val socketclass = c
        // `c` is non-null here because the loop only reassigns it to a non-null superclass and
        // otherwise leaves through the run block.
        while (c!!.simpleName != "OpenSSLSocketImpl") {
            // Reaching the top of the hierarchy, where Object has no superclass, means no match;
            // the original socket class is reported and null returned.
            c = c.superclass ?: run {

                Unreachable.fail(socketclass, "No OpenSSLSocketImpl superclass of socket of type ")
                return null
            }
        }
        return OpenSslSocketAdapter(c)
    }

    /**
     * The two var fields start null and are shared by all instances; `client` is filled by
     * loadWithTimeout.
     */
    public companion object {
        @JvmField
        public var sharedRegistry: SharedRegistry? = null

        @JvmField
        public var client: ServiceClient? = null

        /**
         * Fixed instances, one per role; several names reuse one factory value, as the three 13
         * entries do, giving distinct objects that behave alike wherever behavior depends on
         * `factory`.
         */
        @JvmField
        public val MODE_ONE: ObfuscatedAppInit = ObfuscatedAppInit(1.toByte())

        @JvmField
        public val MODE_TWO: ObfuscatedAppInit = ObfuscatedAppInit(2.toByte())

        @JvmField
        public val MODE_THREE: ObfuscatedAppInit = ObfuscatedAppInit(3.toByte())

        /**
         * Factory 4 is the value toString renders as "FileSystem.SYSTEM".
         */
        @JvmField
        public val SYSTEM: ObfuscatedAppInit = ObfuscatedAppInit(4.toByte())

        @JvmField
        public val MODE_FIVE: ObfuscatedAppInit = ObfuscatedAppInit(5.toByte())

        @JvmField
        public val MODE_SIX: ObfuscatedAppInit = ObfuscatedAppInit(6.toByte())

        @JvmField
        public val MODE_SEVEN: ObfuscatedAppInit = ObfuscatedAppInit(7.toByte())

        @JvmField
        public val TOKEN_ONE: ModeToken = ModeToken(1.toByte())

        @JvmField
        public val TOKEN_ZERO: ModeToken = ModeToken(0.toByte())

        /**
         * HANDLER and CALLBACK share the value 10 but are of other types than this class.
         */
        @JvmField
        public val HANDLER: ModeHandler = ModeHandler(10.toByte())

        @JvmField
        public val CALLBACK: ModeCallback = ModeCallback(10.toByte())

        @JvmField
        public val MODE_ELEVEN: ObfuscatedAppInit = ObfuscatedAppInit(11.toByte())

        @JvmField
        public val MODE_TWELVE: ObfuscatedAppInit = ObfuscatedAppInit(12.toByte())

        @JvmField
        public val MODE_THIRTEEN: ObfuscatedAppInit = ObfuscatedAppInit(13.toByte())

        @JvmField
        public val MODE_THIRTEEN_ALT: ObfuscatedAppInit = ObfuscatedAppInit(13.toByte())

        @JvmField
        public val MODE_THIRTEEN_EXTRA: ObfuscatedAppInit = ObfuscatedAppInit(13.toByte())

        @JvmField
        public val MODE_FIFTEEN: ObfuscatedAppInit = ObfuscatedAppInit(15.toByte())

        /**
         * Bit 0 of `flags` set gives a stop timeout of 0, otherwise 5000, with Long.MAX_VALUE
         * passed as the second value either way. Example: flags 2 has bit 0 clear, so 5000; flags
         * 3 gives 0.
         */
        @JvmStatic
        public fun whileSubscribed(flags: Int): WhileSubscribedStart {
            val stopTimeout = if ((flags and 1) != 0) 0L else 5000L
            return WhileSubscribedStart(stopTimeout, Long.MAX_VALUE)
        }

        // Accepts both the standard and the URL-safe alphabet; trailing padding and whitespace are ignored.
        @JvmStatic
        public fun decodeBase64(s: String): ByteSequence? {
            val alphabet = Base64Alphabet.BASE64
            // Trims trailing '=', newlines, spaces and tabs so padding never reaches the decoding
            // loop; input made only of such characters leaves length 0 and yields an empty
            // sequence.
            var length = s.length
            while (length > 0) {
                val charAt = s[length - 1]
                if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                    break
                }
                length--
            }
            // Upper bound on output, since every character carries 6 bits; inner whitespace also
            // counts here, which is why the array is trimmed at the end. Example: "TWE" gives 18
            // bits, size 2.
            val size = (length * 6L / 8L).toInt()
            var bytes = ByteArray(size)
            var index = 0
            var inCount = 0
            var word = 0
            var outCount = 0
            while (index < length) {
                // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 (code minus 71), '0'..'9' to 52..61
                // (code plus 4), '+' or '-' to 62 and '/' or '_' to 63; inner whitespace is
                // skipped and any other character rejects the whole input.
                var bits = s[index].code
                if (bits in 65..90) {
                    bits -= 65
                } else if (bits in 97..122) {
                    bits -= 71
                } else if (bits in 48..57) {
                    bits += 4
                } else if (bits == 43 || bits == 45) {
                    bits = 62
                } else if (bits == 47 || bits == 95) {
                    bits = 63
                } else if (bits == 10 || bits == 13 || bits == 32 || bits == 9) {
                    index++
                    continue
                } else {
                    return null
                }
                // `word` keeps shifting left without masking; higher bits are left over from
                // earlier groups, but only the low 24 bits are ever read.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    bytes[outCount] = (word shr 16).toByte()
                    bytes[outCount + 1] = (word shr 8).toByte()
                    bytes[outCount + 2] = word.toByte()
                    outCount += 3
                }
                index++
            }
            // Leftover characters: one gives only 6 bits and cannot form a byte, so the input is
            // rejected; two give 12 bits, one byte; three give 18 bits, two bytes. Example: "TWE="
            // has T=19, W=22, E=4, remainder 3, and decodes to bytes 77 and 97.
            when (inCount % 4) {
                1 -> return null
                2 -> {
                    // Shifting left by 12 lines the 12 bits up with the top of a 24-bit group, so
                    // the shift right by 16 extracts the first byte.
                    bytes[outCount] = (word shl 12 shr 16).toByte()
                    outCount++
                }
                3 -> {
                    val shifted = word shl 6
                    bytes[outCount] = (shifted shr 16).toByte()
                    bytes[outCount + 1] = (shifted shr 8).toByte()
                    outCount += 2
                }
            }
            // Shrinks the array when inner whitespace made the size estimate too large.
            if (outCount != size) {
                bytes = Arrays.copyOf(bytes, outCount)
            }
            return ByteSequence(bytes)
        }

        @JvmStatic
        public fun decodeHex(s: String): ByteSequence? {
            // Each byte takes two characters, so only even lengths are decoded; odd lengths go to
            // CoroutineErrors.illegalArgument and give null if that call returns.
            if (s.length % 2 == 0) {
                val size = s.length / 2
                val bytes = ByteArray(size)
                for (index in 0 until size) {
                    val offset = index * 2
                    // The first character forms the high four bits: if the digits decode to 1 and
                    // 15, the byte is 16 + 15 = 31.
                    val high = HexDigits.decodeDigit(s[offset]) shl 4
                    bytes[index] = (HexDigits.decodeDigit(s[offset + 1]) + high).toByte()
                }
                return ByteSequence(bytes)
            }
            CoroutineErrors.illegalArgument("Unexpected hex string: " + s)
            return null
        }

        @JvmStatic
        public fun encodeUtf8(text: String): ByteSequence {
            val bytes = ByteSequence(text.toByteArray(Charsets.UTF_8))
            bytes.utf8 = text
            return bytes
        }

        @JvmStatic
        public fun ofBytes(bytes: ByteArray): ByteSequence {
            val empty = ByteSequence.EMPTY
            val length = bytes.size
            // Checks offset 0 and a count of the whole length against the array size, a range that
            // always fits, before the bytes are taken through ArrayUtils.copyOfRange in the same
            // (start, length, source) order as copyRange above.
            RuntimeChecks.checkOffsetAndCount(bytes.size.toLong(), 0L, length.toLong())
            return ByteSequence(ArrayUtils.copyOfRange(0, length, bytes))
        }

        /**
         * Builds the object graph in dependency order: network layer first, then registration,
         * settings, keyed handlers and storage, then an inner ServiceGraph that the returned outer
         * graph wraps. config, serviceClient, keyedModule, appInfo and requestData are single
         * instances shared by several consumers, and every call builds fresh objects except
         * SharedBridge.instance, which is created at most once.
         */
        @JvmStatic
        public fun createServiceGraph(application: Application): ServiceGraph {
            val fallbackContext: Application = application
            val config = Container(7.toByte())
            val encoder = Encoder(1.toByte())
            var engine: HttpEngine
            // Prefers the native engine; an UnsatisfiedLinkError or IllegalStateException while
            // building it falls back to the Java Cronet provider, so the graph is still built when
            // native code cannot load.
            try {
                engine = HttpEngineBuilder(application).build()
            } catch (e: UnsatisfiedLinkError) {
                engine = JavaCronetProvider(application).createBuilder().build()
            } catch (e: IllegalStateException) {
                engine = JavaCronetProvider(application).createBuilder().build()
            }
            // Threads of this cached pool come from NamedThreadFactory with the name argument "rC"
            // and are created on demand.
            val service = Executors.newCachedThreadPool(NamedThreadFactory("rC", null))
            val network = CompositeModule(encoder, engine, service, 23.toByte())
            val runner = NetworkRunner(network)
            val requestModule = AppModule(network, 28.toByte())
            val serviceClient = ServiceClient(21.toByte())
            val boundBridge = PluginMessageBridge(ClientBinding(serviceClient, network), 24.toByte())
            val networkBridge = PluginMessageBridge(network, 25.toByte())
            val appModule = AppModule(application)
            val registrationModule = CompositeModule(boundBridge, config, appModule)
            val appInfo = AppInfo(application)
            val appInfoStore = AppInfoStore(application, appInfo)
            val timeSource = TimeSource()
            val registration = Registration(registrationModule, appInfoStore, timeSource)
            val options = RequestOptions(25.toByte())
            val deviceModule = DeviceModule(PluginMessageBridge(application))
            val taskHandler = MultiTaskHandler(application)
            val requestData = RequestData(networkBridge, taskHandler, config)
            val sharedBridge: PluginMessageBridge
            // Lazily creates the process-wide SharedBridge under its class lock so concurrent
            // calls share one instance; the application context is preferred and the Application
            // itself is used only when that is null.
            synchronized(SharedBridge::class.java) {
                var current = SharedBridge.instance
                if (current == null) {
                    val applicationContext: Context? = application.applicationContext
                    val context: Context = applicationContext ?: fallbackContext
                    current = PluginMessageBridge(context)
                    SharedBridge.instance = current
                }
                sharedBridge = current
            }
            // The shared bridge's provider must be a LazyProvider yielding a SettingsStore or the
            // casts throw, and requireNonNull below rejects a null store before the inner graph is
            // made.
            val settings = (sharedBridge.provider as LazyProvider).get() as SettingsStore
            val settingsModule = AppModule(Codec(2.toByte()), 25.toByte())
            val keyStore = PluginMessageBridge(27.toByte())
            val storage = LocalStorage(application, StorageKeys.DEFAULT)
            // Combines two KeyedHandler variants, 0 and 1, around a CodeSpec, all reading
            // keyStore; this one module instance goes to the monitor, the inner graph, the
            // container and the outer graph.
            val keyedModule = CompositeModule(
                KeyedHandler(taskHandler, keyStore, 0.toByte()),
                CodeSpec(deviceModule, keyStore, "exkbkpfn", 58, 56, 60, 71, RuntimeInfo.snapshot()),
                KeyedHandler(taskHandler, keyStore, 1.toByte()),
                24.toByte()
            )
            val monitor = Monitor(application, storage, keyedModule)
            val innerGraph = ServiceGraph(
                application, requestData, config, Objects.requireNonNull(settings), settingsModule, keyedModule,
                storage, CompositeModule(ClientBinding(serviceClient, network), appInfo, config, 21.toByte()),
                MultiTaskHandler(application, storage, 9.toByte())
            )
            // A fresh Container, separate from config, filled with references the other objects
            // already hold.
            val container = Container()
            container.requestModule = requestModule
            container.serviceClient = serviceClient
            container.keyedModule = keyedModule
            container.config = config
            container.appInfo = appInfo
            // The returned client wraps the base serviceClient together with the runner over the
            // network module.
            val boundClient = ServiceClient(serviceClient, runner, appInfo, config, 24.toByte())
            return ServiceGraph(
                application, config, innerGraph, ResponseOptions(25.toByte()), registration, options,
                requestData, keyedModule, container, boundClient, monitor
            )
        }
    }

    /**
     * Logging is off at level NONE; the Authorization header is still marked for redaction, so
     * raising the level later will not print it.
     */
    override fun get(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor(CoroutineErrors(3.toByte()))
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        loggingInterceptor.redactHeader("Authorization")
        return loggingInterceptor
    }

    /**
     * Loads the named class, which must extend ListenableWorkerHolder and declare a (Context,
     * WorkerParameters) constructor; a failure in either step is logged with the class name and
     * rethrown unchanged.
     */
    public fun createWorker(
        appContext: Context, workerClassName: String, workerParameters: WorkerParameters
    ): ListenableWorkerHolder {
        val workerClass: Class<out ListenableWorkerHolder>
        try {
            workerClass =
                Class.forName(workerClassName).asSubclass(ListenableWorkerHolder::class.java)
        } catch (e: Throwable) {
            Logs.get()
                .error(
                    LoggerFactory.tag(),
                    "Invalid class: $workerClassName",
                    e
                )
            throw e
        }

        val worker: ListenableWorkerHolder
        try {
            val instance: Any = workerClass.getDeclaredConstructor(
                Context::class.java,
                WorkerParameters::class.java
            ).newInstance(appContext, workerParameters)
            worker = instance as ListenableWorkerHolder
        } catch (e: Throwable) {
            Logs.get()
                .error(
                    LoggerFactory.tag(),
                    "Could not instantiate $workerClassName",
                    e
                )
            throw e
        }

        // A worker whose `used` flag is already set is rejected, so each call must yield a fresh,
        // never-run instance.
        if (worker.used) {
            throw IllegalStateException(
                "WorkerFactory (" + this.javaClass.name + ") returned an instance of a ListenableWorker (" +
                    workerClassName +
                    ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."
            )
        }
        return worker
    }

    /**
     * Success also counts when the file did not exist; only a file that remains after a failed
     * delete reaches failWith.
     */
    public fun deleteFile(file: File) {
        if (file.delete() || !file.exists()) {
            return
        }

        file.failWith("failed to delete ")
    }

    /**
     * Empties a directory depth first, deleting each child only after its own contents, while the
     * directory itself stays. listFiles returns null for non-directories and unreadable paths,
     * which are reported through failWith, and the first child that cannot be deleted stops the
     * walk, leaving later children in place.
     */
    public fun deleteRecursively(fileOrDirectory: File) {
        val files: Array<File>? = fileOrDirectory.listFiles()
        if (files == null) {
            fileOrDirectory.failWith("not a readable directory: ")
            return
        }

        val arr: Array<out File> = files
        for (file in arr) {
            if (file.isDirectory) {
                deleteRecursively(file)
            }

            if (!file.delete()) {
                file.failWith("failed to delete ")
                return
            }
        }
    }

    public fun fileExists(file: File): Boolean = file.exists()

    /**
     * Keeps the registrar's order; named holders are rebuilt with a ContextHolder bound to the
     * name and the original holder and with the eager flag turned into 1 or 0, while unnamed
     * holders pass through unchanged.
     */
    public fun collectComponents(componentRegistrar: ComponentRegistrar): List<ComponentHolder<*>> {
        val components = ArrayList<ComponentHolder<*>>()

        for (holder: ComponentHolder<*> in componentRegistrar.components as List<ComponentHolder<*>>) {
            val instance: String? = holder.name
            if (instance != null) {
                val scheme = ContextHolder(instance, holder, 0.toByte())

                components.add(
                    ComponentHolder(
                        instance, holder.interfaces, holder.dependencies, holder.instantiation,
                        if (holder.eager) 1 else 0, scheme, holder.events
                    )
                )
            } else {
                components.add(holder)
            }
        }

        return components
    }

    /**
     * Clears the target first, which deleteFile tolerates when it is absent, then renames; a
     * failed rename throws IOException naming both paths.
     */
    public fun renameFile(source: File, target: File) {
        deleteFile(target)
        if (!source.renameTo(target)) {
            throw IOException("failed to rename $source to $target")
        }
    }

    // Runs every collected cleanup, keeping the first failure and attaching later ones as suppressed.
    public suspend fun runAllSuspending(
        consumable: List<*>,
        collector: UpdateApi,
    ): Unit {
        // The collector block fills `cleanups`, so the list is complete before the loop, and every
        // cleanup runs even after a failure. Example: if the first and third throw, the first is
        // rethrown with the third attached as suppressed.
        val cleanups = ArrayList<suspend () -> Unit>()
        collector.update(CollectCleanupsBlock(consumable, cleanups, null, 0.toByte()))
        val failure = ValueHolder(0)
        val iterator = cleanups.iterator()
        while (iterator.hasNext()) {
            val function = iterator.next()
            try {
                function()
            } catch (e: Throwable) {
                val existing = failure.value
                if (existing == null) {
                    failure.value = e
                } else {
                    (existing as Throwable).addSuppressed(e)
                }
            }
        }
        val error = failure.value as Throwable?
        if (error != null) {
            throw error
        }
    }

    /**
     * Opens in truncate mode; on FileNotFoundException it creates the missing parent directories
     * and tries once more, letting a second failure propagate.
     */
    public fun openOutputStream(file: File): FileSink {
        return try {
            val logger: Logger = StreamLogging.logger
            val stream = FileOutputStream(file, false)
            FileSink(stream, SinkTimeout())
        } catch (_: FileNotFoundException) {
            file.parentFile.mkdirs()
            val logger: Logger = StreamLogging.logger
            val stream = FileOutputStream(file, false)
            FileSink(stream, SinkTimeout())
        }
    }

    /**
     * Only factory 4, the SYSTEM instance, has a fixed name; all other roles use the default
     * string of Any.
     */
    public override fun toString(): String {
        return when (factory) {
            4.toByte() -> "FileSystem.SYSTEM"
            else -> super.toString()
        }
    }

    /**
     * Builds a new service graph on every call, but it is used only while no shared client exists;
     * the first stored client is kept and reused by all later calls. The token request then runs
     * on the dispatcher of that client's inner graph.
     */
    public suspend fun loadWithTimeout(
        application: Application, token: String,
    ): Any? {
        val graph = createServiceGraph(application)
        val current: ServiceClient
        synchronized(this) {
            var existing = client
            if (existing == null) {
                existing = ServiceClient(application, graph)
            }
            if (client == null) {
                client = existing
            }
            current = existing
        }
        val mode = RequestMode.STANDARD
        return CoroutineBuilders.withContext(
            ((current.graph as ServiceGraph).inner.dispatchers as DispatcherHolder).dispatcher,
            TokenRequestBlock(current, mode, token, null)
        )
    }
}
