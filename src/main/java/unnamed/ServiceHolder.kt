/*
 * Packs many unrelated roles into one class. Each constructor stores a target object and a rid
 * tag, and each method casts target to the one type it needs, so a method works only on an
 * instance built with the matching constructor or rid; a mismatch ends in ClassCastException. The
 * rid-only constructor builds plain collections, a latch or a composite info factory. The other
 * constructors wrap preferences, an event store, a resolver, a JSON format or a window insets
 * controller. get() switches on rid to produce dependencies such as clients and dispatchers, while
 * the listener overrides count down a latch or complete a deferred result.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.velrilio.core.CapitalPlugin
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.Optional
import java.util.concurrent.CountDownLatch
import okhttp3.logging.HttpLoggingInterceptor

class ServiceHolder(
    var target: Any?,
    val rid: Byte
) : PluginLogger,
    Scheduler,
    StringCodec,
    SqlQuery,
    ObjectProvider,
    CanceledListener,
    FailureListener,
    SuccessListener,
    OnCompleteListener<Any?>,
    EventSink {

    /**
     * Holds a shared instance slot, marked volatile so a write on one thread is seen by others,
     * the fallback info factory, and the string helper.
     */
    companion object {
        @Volatile
        @JvmField
        var instance: ServiceHolder? = null

        @JvmField
        val defaultFactory = BasicInfoFactory(1.toByte())

        /**
         * Mixes the seed values to get a buffer size, writes a short and then an int at the start
         * of the buffer, and passes the whole array with its length to the shared decoder.
         */
        @JvmStatic
        fun decodedString(): String {
            val decoder = StringDecoder.instance
            val seed = intArrayOf(
                491705403, 818579176, 1201981447, 810223592, 1243973908, -593404049, 554701476, 1889947178,
                1780695788
            )
            val mixed = IntMixer.mix(
                (seed[1] and seed[0].inv()) or seed[2],
                (seed[0] and seed[3]) or seed[4],
                seed[5],
                seed[6]
            )
            // The buffer size is derived from the mixed seed values.
            val buffer = ByteBuffer.allocate((seed[7] % 1780695788) xor mixed)
            // Little-endian order fixes the byte layout of the short and the int written next. If
            // the computed size is under six bytes, the puts throw BufferOverflowException.
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            buffer.putShort(5.toShort())
            buffer.putInt(78977249)
            val bytes = buffer.array()
            return decoder.decode(bytes.size, bytes)
        }
    }

    /**
     * Picks the target by rid. Rid 1 builds a composite info factory and rid 5 leaves target null.
     * Rids 12, 14, 22 and 23 create a linked set, a linked map, a latch with count 1 and a deque.
     * Any other rid gets a HashSet.
     */
    constructor(rid: Byte
    ) : this(
        target = when (rid.toInt()) {
            1 -> {
                // Reading SchemaRegistry.instance without using the value forces that class to
                // initialize before the factories are built; the ProtoCharsets read below works
                // the same way.
                SchemaRegistry.instance
                // Loads the factory by reflection. If the class or its getInstance method is
                // missing, the call fails, or the result isn't an InfoFactory, the caught
                // exception selects defaultFactory instead.
                val factory: InfoFactory = try {
                    Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance")
                        .invoke(null) as InfoFactory
                } catch (e: Exception) {
                    defaultFactory
                }
                val composite = CompositeInfoFactory()
                composite.factories = arrayOf<InfoFactory>(BasicInfoFactory.generatedInstance, factory)
                ProtoCharsets.defaultCharset
                composite
            }
            5 -> null
            12 -> LinkedHashSet<Any?>()
            14 -> LinkedHashMap<Any?, Any?>()
            22 -> CountDownLatch(1)
            23 -> ArrayDeque<Any?>()
            else -> HashSet<Any?>()
        },
        rid = rid
    )

    /**
     * Stores only the resolver as target, tagged 9 for resolveAction and fetchItems. The store
     * argument is not kept.
     */
    constructor(
        sb: FileStore,
        resolver: ActionResolver
   ) : this(
       target = resolver,
       rid = 9
    )

    /**
     * Reuses the process-wide EventStore or creates one and publishes it. Any exception leaves
     * target null, and trimEntries then does nothing.
     */
    constructor(application: Application) : this(
        target =  try {
            val store = EventStore.instance ?: EventStore(
                application,
                EventStore.defaultName,
                null,
                EventStore.defaultVersion
            )
            EventStore.instance = store
            store
        } catch (_: Exception) {
            null
        },
        rid = 27
    )

    /**
     * The crypto factory is not kept. Rid 11 makes get() build the HTTP client from provider.
     */
    constructor(cryptoFactory: CryptoFactory, provider: SettingsProvider
    ) : this(
        target = provider,
        rid = 11
    )

    /**
     * The target is the preferences file. The body then detects a restore from backup with a
     * marker file in the no-backup directory.
     */
    constructor(context: Context) : this(
        target = context.getSharedPreferences(
            "com.google.android.gms.appid", Context.MODE_PRIVATE
        ),
        rid = 15
    ) {
        val sharedPreferences = target as SharedPreferences
        val file = File(
            context.noBackupFilesDir, "com.google.android.gms.appid-no-backup"
        )
        // Android does not back up the no-backup directory. So if the marker is missing while the
        // preferences still hold entries, that data came from a restore and is wiped.
        if (!file.exists()) {
            try {
                // createNewFile returns false if the file already exists by then, so a caller that
                // loses that race skips the clearing.
                if (file.createNewFile()) {
                    // The read and the clear both lock this instance. commit writes synchronously,
                    // so the wipe is finished before the constructor returns.
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: ${e.message}")
                }
            }
        }
    }

    constructor(jsonFormat: JsonFormat,
    ) : this(
       target =  jsonFormat,
       rid = 8
    )

    /**
     * Chooses the insets controller by API level: one for 35 and above, one for 30 to 34, and the
     * base one below 30. Each gets a KeyboardController for the view.
     */
    constructor(window: Window, view: View) : this(
        target =  when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                InsetsControllerApi35(window, KeyboardController(view))
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                InsetsControllerApi30(window, KeyboardController(view))
            }
            else -> {
                InsetsControllerBase(window, KeyboardController(view))
            }
        },
        rid = 17
     )

    /**
     * Needs the map target (rid 14). It returns the stored state for key, or creates, stores and
     * returns a new EntryState, so repeated calls with an equal key share one object.
     */
    fun getOrCreateEntry(key: EntryKey): EntryState {
        @Suppress("UNCHECKED_CAST")
        val entries = target as LinkedHashMap<EntryKey, Any?>
        return entries.getOrPut(key) { EntryState(key) } as EntryState
    }

    /**
     * filterKeys copies the matches into a new map. Removing from entries while iterating that
     * copy is therefore allowed. The result keeps insertion order and is empty when no key's name
     * matches.
     */
    fun takeValuesByName(name: String): List<Any?> {
        @Suppress("UNCHECKED_CAST")
        val entries = target as LinkedHashMap<EntryKey, Any?>
        val subset = entries.filterKeys { it.name() == name }
        subset.forEach { entries.remove(it.key) }
        return subset.values.toList()
    }

    /**
     * Uses the deque target as a stack. The size limit is recomputed from the seed values on every
     * call, and a full stack throws StackFullException instead of pushing.
     */
    fun pushSample(first: Long, second: Long, third: Long) {
        val seed = intArrayOf(
            2077486715, 1348529152, 196553492, 1547748370, 218381171, -1556364309, 1117142618, 1713258270,
            1573363368
        )
        val mixed = IntMixer.mix(
            (seed[1] and seed[0].inv()) or seed[2],
            (seed[0] and seed[3]) or seed[4],
            seed[5],
            seed[6]
        )
        val remainder = seed[7] % 1573363368
        val datum = Sample(first, second, third)
        @Suppress("UNCHECKED_CAST")
        val stack = target as ArrayDeque<Sample>
        // The capacity is derived from the mixed seed values.
        if (stack.size >= (mixed xor remainder)) {
            throw StackFullException()
        } else {
            // push adds at the head, so peekLatest sees this newest sample.
            stack.push(datum)
        }
    }

    /**
     * Adds every event, then keeps at most 500 by deleting the first count-minus-500 items
     * returned by all(). For example, a count of 520 deletes the first 20. Locking on the
     * EventStore class serializes this with any other code that locks the same class object.
     */
    fun trimEntries(list: List<StoredEvent>) {
        synchronized(EventStore::class.java) {
            try {
                val store = target as EventStore?
                if (store != null) {
                    list.forEach(store::add)
                    val size = store.count() - 500
                    if (size > 0) {
                        store.delete(store.all().take(size))
                    }
                }
            } catch (e: Exception) {
                // Storage failures are ignored.
            }
        }
    }

    /**
     * Returns the head of the deque without removing it. On an empty deque, peek gives null and
     * orElseThrow throws the exception supplied by ExceptionSuppliers.emptyStack.
     */
    fun peekLatest(): Sample {
       @Suppress("UNCHECKED_CAST")
       val stack = target as ArrayDeque<Sample>
       return Optional
           .ofNullable(stack.peek())
           .orElseThrow(ExceptionSuppliers.emptyStack)
    }

    /**
     * Needs a View target; a null target does nothing. The method passes the view's window token
     * with no flags.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }

    /**
     * A cached answer in the shared static field skips all checks. Otherwise logging is on for a
     * debug app or a package name containing ".test", such as "a.b.test". Any exception counts as
     * off, and the answer is cached for later calls.
     */
    fun isLoggingEnabled(): Boolean {
        CapitalPlugin.isCapacitorLoggingEnabled?.let { return it }
        val plugin = target as CapitalPlugin
        val enabled = runCatching {
            val debug = plugin.bridge?.app?.isDebug ?: false
            debug || plugin.context.packageName.contains(".test", ignoreCase = false)
        }.getOrDefault(false)
        CapitalPlugin.isCapacitorLoggingEnabled = enabled
        return enabled
    }

    /**
     * Writes at priority i under the plugin's tag, with the thread id and name as a prefix. On
     * thread 1 named main, "hi" becomes "[1/main] hi".
     */
    fun logMessage(i: Int, s: String) {
        if (!isLoggingEnabled()) {
            return
        }

        val currentThread = Thread.currentThread()
        val plugin = target as CapitalPlugin

        Log.println(
            i,
            plugin.pluginTag,
            "[${currentThread.id}/${currentThread.name}] $s"
        )
    }

   /**
    * Checking first avoids formatting the throwable when logging is off; logMessage checks again.
    */
   fun logError(i: Int, s: String, e: Throwable) {
    if (!isLoggingEnabled()) {
        return
    }
   logMessage(i, "$s: ${Throwables.describe(e)}")
    }

    /**
     * Needs the ActionResolver target (rid 9). An EmptyTarget yields a result that holds only its
     * source. Any other unresolved target goes to Unreachable.fail and yields null. For a resolved
     * target, ArgsPresent is added only when the argument set is non-empty, and a StatusItem(0,
     * false) is always last.
     */
    suspend fun resolveAction(lookup: ActionLookup): Any? {
        val actionTarget = lookup.target()
        if (actionTarget is EmptyTarget) {
            return ActionResult(source = actionTarget)
        }
        if (actionTarget !is ResolvedTarget) {
            Unreachable.fail()
            return null
        }
        val resolver = target as ActionResolver
        val value = resolver.resolve(actionTarget.payload as ArgumentSet) as ResolvedValue
        val items = ArrayList<Any?>()
        if ((((actionTarget.payload as ArgumentSet).items()) as Collection<*>).isNotEmpty()) {
            items.add(ArgsPresent.INSTANCE)
        }
        items.add(StatusItem(0, false))
        return ActionResult(value = value, items = items, source = actionTarget)
    }

    /**
     * Unlike resolveAction, an unresolved target is not an error here: the result just has a null
     * value and no items. A resolved target adds ArgsPresent when arguments exist, plus a
     * LabelItem when the request has a label.
     */
    suspend fun fetchItems(request: ActionRequest, list: List<*>): Any {
        var value: ResolvedValue? = null
        val items = ArrayList<Any?>()
        if (request.target() is ResolvedTarget) {
            val arguments = (request.target() as ResolvedTarget).payload as ArgumentSet
            val resolver = target as ActionResolver
            value = resolver.resolve(arguments) as ResolvedValue
            if ((arguments.items() as Collection<*>).isNotEmpty()) {
                items.add(ArgsPresent.INSTANCE)
            }
            val label = request.label()
            if (label != null) {
                items.add(LabelItem(label))
            }
        }
        return ActionResult(value, list, items, request.target())
    }

    /**
     * Every failure leaves as ServiceException. Parse errors other than HTTP errors pass through
     * unchanged. An HTTP error is mapped from the response body, and anything else thrown becomes
     * REQUEST_FAILED.
     */
    suspend fun sendRequest(s: String, message: RequestMessage): ReplyMessage {
        val origin = ErrorOrigin.LOCAL
        try {
            val service = target as ApiService
            val response = service.send(s, message.serialize()) as RawResponse
            try {
                return response.parse(ReplyMessage.parser()) as ReplyMessage
            } catch (error: ServiceException) {
                if (error.reason != ErrorReason.HTTP_ERROR) {
                    throw error
                }
                // Map the error body to a known exception when possible.
                val body = response.body
                val mapped = try {
                    // A registered error code maps to its exception. An unregistered code becomes
                    // REMOTE with UNKNOWN_CODE, and an unreadable body becomes MALFORMED_BODY
                    // carrying the parse message.
                    val code = ErrorEnvelope.parseFrom(body).code()
                    ServiceException.byErrorCode[code] as ServiceException?
                        ?: ServiceException(ErrorOrigin.REMOTE, ErrorReason.UNKNOWN_CODE, null, 12)
                } catch (e: Exception) {
                    ServiceException(origin, ErrorReason.MALFORMED_BODY, e.message, 8)
                }
                throw mapped
            }
        } catch (error: ServiceException) {
            // This clause lets ServiceExceptions from the inner block through unchanged, so the
            // clause below wraps only other exceptions.
            throw error
        } catch (e: Exception) {
            throw ServiceException(origin, ErrorReason.REQUEST_FAILED, e.message, 8)
        }
    }

    /**
     * Needs a View target; null returns at once.
     */
    fun requestFocusSafely() {
        val view = target as View? ?: return
        // For a view that is neither in edit mode nor a text editor, focus is left alone and the
        // root's focused view is used. If nothing has focus, the content view is used. Otherwise
        // the view requests focus itself. The runnable is posted only when the chosen view's
        // window has focus.
        val v = if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            view.rootView.findFocus()
        } else {
            view.requestFocus()
            view
        } ?: view.rootView.findViewById<View>(android.R.id.content)

        if (v != null && v.hasWindowFocus()) {
            v.post(ViewActionRunnable(v, 2.toByte()))
        }
    }

    /**
     * Binds by type code: 1 long, 2 double, 3 string, 4 blob, 5 null. Any other code leaves the
     * slot unbound. SQLite bind indexes start at 1, so slot 0 of the argument arrays is not read.
     * Codes 3 and 4 with a null value throw NullPointerException.
     */
    override fun bindTo(program: SqlProgram) {
        val query = target as BoundQuery
        val length: Int = query.argTypes.size
        var i = 1
        while (i < length) {
            when (query.argTypes[i]) {
                1 -> program.bindLong(i, query.longArgs[i])
                2 -> {
                    program.bindDouble(query.doubleArgs[i], i)
                }
                3 -> program.bindString(i, query.stringArgs[i]!!)
                4 -> program.bindBlob(i, query.blobArgs[i]!!)
                5 -> program.bindNull(i)
            }
            i += 1
        }
    }

    override fun sql(): String {
        val query = target as BoundQuery
        return query.sql
    }

    override fun dispatch(event: DispatchEvent) {
        val dispatcher = target as EventDispatcher
        dispatcher.dispatch(event)
    }

    override fun get(): Any? {
        return when (rid.toInt()) {
            // The cast only checks that target is a DispatcherModule. The shared primary
            // dispatcher is then null-checked and returned.
            6 -> {
                target as DispatcherModule
                DispatcherSource.shared
                val dispatcher = DispatcherSet.primary
                Checks.checkNotNull(dispatcher)
                dispatcher
            }
            7 -> {
                val provider = target as ClientProvider
                val config = provider.get() as ServiceConfig
                ServiceClient(config)
            }
            // Builds an API client with two interceptors, added in this order: a header
            // interceptor, then the settings' logging interceptor. Accept-Language comes from the
            // settings, while the other headers are static values chosen by their tag byte.
            11 -> {
                val provider = target as SettingsProvider
                val settings = provider.get() as NetworkSettings
                val baseClient = ClientBuilder()
                val interceptors = arrayOf<ChainInterceptor>(
                    HeaderInterceptor(
                        MapBuilders.ofPairs(
                            "Accept" to StaticHeaderValue(1, null, 5.toByte()),
                            "Content-Type" to StaticHeaderValue(1, null, 6.toByte()),
                            "Accept-Language" to SettingsHeaderValue(settings, null, 1.toByte()),
                            "User-Agent" to StaticHeaderValue(1, null, 7.toByte()),
                            "X-Zendesk-Client" to StaticHeaderValue(1, null, 8.toByte()),
                            "X-Zendesk-Client-Version" to StaticHeaderValue(1, null, 9.toByte())
                        )
                    ),
                    settings.loggingInterceptor as HttpLoggingInterceptor
                )
                for (interceptor in interceptors) {
                    baseClient.addInterceptor(interceptor)
                }
                ApiClient(baseClient)
            }
            // Rid 18 expects another ServiceHolder whose own target is the module. The primary
            // dispatcher comes back wrapped.
            18 -> {
                (target as ServiceHolder).target as DispatcherModule
                DispatcherSource.shared
                val dispatcher = DispatcherSet.primary
                Checks.checkNotNull(dispatcher)
                DispatcherWrapper(dispatcher)
            }
            19 -> {
                // Rids 19 and 20 both read the holder's value, cast to the store handle or work
                // scope, and null-check it.
                val holder = target as ModuleHolder
                val obj = holder.value as StoreHandle
                Checks.checkNotNull(obj)
                obj
            }
            20 -> {
                val holder = target as ModuleHolder
                val obj = holder.value as WorkScope
                Checks.checkNotNull(obj)
                obj
            }
            else -> {
                // Any other rid needs a ContextHolder. It yields PresentValue with the package's
                // application info when the package is installed, and AbsentValue when the lookup
                // throws NameNotFoundException.
                val context = (target as ContextHolder).context as Context
                PlayServicesState.marker
                try {
                    val ai = context.packageManager.getApplicationInfo("com.google.android.gms", 0)
                    PresentValue(Objects.requireNonNull(ai))
                } catch (e: PackageManager.NameNotFoundException) {
                    AbsentValue.INSTANCE
                }
            }
        }
    }

    /**
     * Any failure, such as a missing serializer or bad JSON, yields null instead of throwing.
     * encode has no such guard, so its errors reach the caller.
     */
    override fun decode(c: Class<*>, s: String): Any? {
        return try {
            val format = target as JsonFormat
            @Suppress("UNCHECKED_CAST")
            format.decode(SerializerLookup.serializer(c, format) as ValueSerializer<Any?>, s)
        } catch (e: Exception) {
            null
        }
    }

    override fun encode(c: Class<*>, o: Any?): String {
        val format = target as JsonFormat
        @Suppress("UNCHECKED_CAST")
        return format.encode(SerializerLookup.serializer(c, format) as ValueSerializer<Any?>, o)
    }

    /**
     * The cancel, failure and success callbacks each count down the latch target (rid 22, count
     * 1), so a waiter is released whichever way the task ends.
     */
    override fun onCanceled() {
        val latch = target as CountDownLatch
        latch.countDown()
    }

    /**
     * Maps a finished task onto the deferred. An exception takes precedence; otherwise a cancelled
     * task cancels the deferred, and a successful one completes it with the task's result.
     */
    override fun onComplete(task: Task<Any?>) {
        val deferred = target as DeferredResult
        when (val e = task.exception) {
            null -> {
                if (task.isCanceled) {
                    deferred.cancel(null)
                } else {
                    deferred.complete(task.result)
                }
            }
            else -> {
                deferred.completeExceptionally(e)
            }
        }
    }

    override fun onFailure(e: Exception) {
        val latch = target as CountDownLatch
        latch.countDown()
    }

    override fun onSuccess(o: Any?) {
        val latch = target as CountDownLatch
        latch.countDown()
    }
}
