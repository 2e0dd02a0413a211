package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Trace
import android.util.SizeF
import android.util.TypedValue
import androidx.startup.AppInitializer
import com.velrilio.trading.R
import com.velrilio.widgets.lib.KoinInitializer
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetMarketStatus
import com.velrilio.widgets.lib.domain.model.WidgetPositionDirection
import com.google.android.gms.tasks.Task
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.logging.Level
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.ulp
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared helpers for widget rendering, manifest meta-data lookup, task waiting
 * and protobuf wire-format parsing.
 */
public abstract class WidgetUtils {

    public abstract fun readFieldValue(tag: Int, offset: Int, buffer: ByteArray): Int
    public abstract fun encodeUtf8Into(source: String, target: ByteArray, targetPos: Int, limit: Int): Int
    @Throws(ProtocolParseException::class)
    public abstract fun readString(accessorFlags: Int, index: Int, buffer: ByteArray): String

    public open fun onResult(result: CallbackResult) {}

    public open fun onEvent(input: Long, event: CallbackEvent, source: CallbackSource) {}

    public open fun onUpdate(input: Long, state: CallbackState) {}

    /**
     * Returns a random long that is never 0 or -1.
     */
    public open fun nextRandomLong(): Long {
        // The upper bound is exclusive, so n ranges over -(2^63-1)..2^63-3. Long.MIN_VALUE is
        // never drawn.
        val n = ThreadLocalRandom.current().nextLong(-9223372036854775807L, Long.MAX_VALUE - 2)
        // Values from -1 upward are shifted by 2, so -1 becomes 1 and 0 becomes 2. The results
        // never include 0, -1, Long.MIN_VALUE or Long.MAX_VALUE.
        return if (n >= -1L) n + 2L else n
    }

    public companion object {

        /** Monitor guarding [appContext] and [cachedMetaData]. */
        @JvmField
        public val lock: Any = Any()

        /** Application context for which [cachedMetaData] was read. */
        @JvmField
        public var appContext: Context? = null

        /** Cached meta-data bundle read from the manifest. */
        @JvmField
        public var cachedMetaData: Bundle? = null

        /** Feature descriptor for the commit-to-configuration v2 API. */
        @JvmField
        public val commitToConfigurationV2Api: ApiFeature =
            ApiFeature("commit_to_configuration_v2_api", -1, 1L, true)

        /** Feature descriptor for the flag update listener API. */
        @JvmField
        public val registerFlagUpdateListenerApi: ApiFeature =
            ApiFeature("register_flag_update_listener_api", -1, 2L, true)

        /** Feature descriptor for the storage info API. */
        @JvmField
        public val getStorageInfoApi: ApiFeature =
            ApiFeature("get_storage_info_api", -1, 1L, true)

        /** All declared API features. */
        @JvmField
        public val apis: Array<ApiFeature> = arrayOf(
            commitToConfigurationV2Api,
            ApiFeature("get_serving_version_api", -1, 1L, true),
            ApiFeature("get_experiment_tokens_api", -1, 1L, true),
            registerFlagUpdateListenerApi,
            ApiFeature("sync_after_api", -1, 1L, true),
            ApiFeature("sync_after_for_application_api", -1, 1L, true),
            ApiFeature("set_app_wide_properties_api", -1, 1L, true),
            ApiFeature("set_runtime_properties_api", -1, 1L, true),
            getStorageInfoApi
        )

        /**
         * Resolves a color assigned to the given resource ID.
         *
         * @param context context instance
         * @param colorRes color resource identifier
         * @return resolved color as an integer
         */
        @JvmStatic
        public fun resolveColor(context: Context, colorRes: Int): Int {
            return context.getColor(colorRes)
        }

        /**
         * Finds the index of the column in the result set, reporting the available columns if it is missing.
         *
         * @param database active cursor interface
         * @param columnName target column key name
         * @return index representing the column position
         */
        @JvmStatic
        public fun getColumnIndexOrThrow(database: DatabaseCursor, columnName: String): Int {
            val columns = DeviceUtils.findColumnIndex(database, columnName)
            if (columns >= 0) {
                return columns
            }
            val count = database.getColumnCount()
            val names = ArrayList<String>(count)
            // The column names are gathered only to build the error message.
            for (index in 0 until count) {
                names.add(database.getColumnName(index))
            }
            CoroutineErrors.illegalArgument("Column '", columnName, "' does not exist. Available columns: [", names.joinToString(), 93)
            return 0
        }

        /**
         * Reads a dimension resource value and rounds it to an integer.
         *
         * @param context application environment context
         * @param dimenRes dimension reference
         * @return rounded dimension value
         */
        @JvmStatic
        public fun getDimensionPx(context: Context, dimenRes: Int): Int {
            val outVal = TypedValue()
            context.resources.getValue(dimenRes, outVal, true)
            // complexToFloat returns the number in the resource's own unit without converting to
            // pixels. A 16dp resource yields 16.
            val dimension = TypedValue.complexToFloat(outVal.data)
            return MathUtils.roundToInt(dimension)
        }

        /**
         * Retrieves the JVM [Class] of a [KClassRef].
         *
         * @param classRef Kotlin class representation
         * @return corresponding JVM class
         */
        @JvmStatic
        public fun getJavaClass(classRef: KClassRef): Class<*> {
            return (classRef as ClassProvider).getType()
        }

        /**
         * Retrieves the boxed wrapper for a primitive type, or returns the [Class] directly.
         *
         * @param classRef Kotlin class representation
         * @return boxed wrapper class
         */
        @JvmStatic
        public fun getBoxedClass(classRef: KClassRef): Class<*> {
            val clazz = (classRef as ClassProvider).getType()
            if (!clazz.isPrimitive) {
                return clazz
            }
            // Non-primitive classes return earlier. void maps to Void because it has no other
            // wrapper.
            return when (clazz.name) {
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "void" -> Void::class.java
                else -> clazz
            }
        }

        /**
         * Returns the meta-data of the `android.net.http.MetaDataHolder` service, read once per application context.
         *
         * @param context execution context
         * @return meta-data bundle, empty if the service is not declared
         */
        @JvmStatic
        public fun getMetaData(context: Context): Bundle? {
            val ctx = context.applicationContext
            synchronized(lock) {
                // The cache is keyed by the identity of the application context. The manifest is
                // read again only when a different one is passed.
                if (ctx !== appContext) {
                    TraceUtils.beginSection("CronetManifest#getMetaData fetching info")
                    try {
                        var bundle: Bundle = Bundle()
                        try {
                            // GET_META_DATA together with the direct-boot and disabled-component match flags
                            val serviceInfo = ctx.getPackageManager().getServiceInfo(
                                ComponentName(ctx, "android.net.http.MetaDataHolder"),
                                787072
                            )
                            val resolved = serviceInfo.metaData
                            if (resolved != null) {
                                bundle = resolved
                            }
                        } catch (ignored: PackageManager.NameNotFoundException) {
                        } catch (ignored: NullPointerException) {
                        }
                        // A failed lookup is cached as an empty bundle too, so it is not retried
                        // for the same context.
                        cachedMetaData = bundle
                        appContext = ctx
                    } finally {
                        // Closes the trace section on every path, including when the lookup
                        // throws.
                        Trace.endSection()
                    }
                }
                return cachedMetaData
            }
        }

        /**
         * Determines the display color to apply based on the item market status and percentage change.
         *
         * @param bundle builder configuration container
         * @param item target entry model
         * @return resolved color value
         */
        @JvmStatic
        public fun getColorForItem(bundle: WidgetBuilderBundle, item: WidgetDataItem): Int {
            val colorRes = if (item.status == WidgetMarketStatus.UI_NORMAL) {
                bundle.coloration.colorForChange(item.percentageChange)
            } else {
                bundle.coloration.neutralColor()
            }
            return resolveColor(bundle.context, colorRes)
        }

        /**
         * Resolves the sort arrow drawable for the item's percentage change.
         *
         * @param item target entry model
         * @return drawable ID, or null if the change is not a finite number
         */
        @JvmStatic
        public fun getSortIconRes(item: WidgetDataItem): Int? {
            // The negated comparison is true for NaN as well as both infinities, since NaN fails
            // every comparison.
            if (!(abs(item.percentageChange) <= Double.MAX_VALUE)) {
                return null
            }
            return if (item.status == WidgetMarketStatus.UI_NORMAL) {
                if (item.percentageChange < 0.0) R.drawable.ic_sort_down else R.drawable.ic_sort_up
            } else {
                if (item.percentageChange < 0.0) R.drawable.ic_sort_down_neutral else R.drawable.ic_sort_up_neutral
            }
        }

        /**
         * Decodes the packet's record and builds an endpoint from the scheme and authority of its URL.
         *
         * @param packet encoded packet
         * @return endpoint descriptor
         * @throws PacketFormatException if the record cannot be decoded
         */
        @JvmStatic
        @Throws(PacketFormatException::class)
        public fun buildEndpointInfo(packet: DataPacket): BaseEndpoint {
            val record = decodeRecord(packet, JsonFactory.create(ByteTag(28))) ?: throw PacketFormatException.INVALID

            val uri = Uri.parse(record.url)
            val authority = uri.getEncodedAuthority()
            val scheme = uri.getScheme()
            val base = Uri.Builder()
                .scheme(scheme)
                .encodedAuthority(authority)
                .build()
                .toString()

            val release = Build.VERSION.RELEASE
            // A null release string is passed as empty.
            return BaseEndpoint(packet, base, release ?: "")
        }

        /**
         * Runs [onExpired] unless the stored timestamp is younger than [lastTimestampKey] milliseconds.
         *
         * @param repository source of the stored timestamp
         * @param lastTimestampKey maximum age in milliseconds
         * @param onExpired action to run when the timestamp is missing or too old
         */
        @JvmStatic
        public suspend fun invokeIfExpired(
            repository: WidgetRepository,
            lastTimestampKey: Long,
            onExpired: suspend () -> Unit
        ) {
            // A null value means no stored timestamp and counts as expired. Example: stored 1000,
            // now 61000, max age 60000. The age equals the maximum, so onExpired runs.
            val lastSynced = DatabaseQueries.performSuspending(
                repository.local.database,
                true,
                false,
                QuickReplyAction(4)
            ) as Long?

            if (lastSynced == null || System.currentTimeMillis() - lastSynced >= lastTimestampKey) {
                onExpired()
            }
        }

        /**
         * Evaluates if an HTTP response may be stored in a cache based on status code and cache control attributes.
         *
         * @param response received response
         * @param request originating request
         * @return true if cacheable
         */
        @JvmStatic
        public fun isCacheable(response: HttpResponse, request: HttpRequest): Boolean {
            when (response.code) {
                // These statuses may be cached unless no-store applies below.
                200, 203, 204, 300, 301, 308, 404, 405, 410, 414, 501 -> {
                }
                302, 307 -> {
                    // Temporary redirects are only cacheable with explicit freshness information
                    if (HttpResponse.header(response, "Expires") == null &&
                        response.cacheControl().maxAgeSeconds == -1 &&
                        !response.cacheControl().isPublic &&
                        !response.cacheControl().isPrivate
                    ) {
                        return false
                    }
                }
                else -> return false
            }
            // no-store on either the response or the request prevents caching.
            return !response.cacheControl().noStore && !request.cacheControl().noStore
        }

        /**
         * Determines if the device is currently operating in Dark Mode.
         *
         * @param context application context
         * @return true if night mode is active
         */
        @JvmStatic
        public fun isDarkMode(context: Context): Boolean {
            val uiMode = context.getResources().getConfiguration().uiMode
            return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * Sends epics to the chart updater within a coroutine scope.
         *
         * @param list epics to send
         * @param repository chart updater
         * @param config price data
         * @param dispatcher dispatcher used by the task
         */
        @JvmStatic
        public suspend fun sendItems(
            list: List<*>,
            repository: WidgetChartUpdater,
            config: PriceData,
            dispatcher: PluginDispatcher
        ) {
            CoroutineScopes.runInScope(ResumableSuspendTask(list, dispatcher, repository, config, null, 3))
        }

        /**
         * Sends epic and symbol pairs to the symbol provider within a coroutine scope.
         *
         * @param list epic and symbol pairs
         * @param provider symbol provider
         * @param config price data
         * @param dispatcher dispatcher used by the task
         */
        @JvmStatic
        public suspend fun sendItemsWithSymbols(
            list: List<*>,
            provider: BitmapCacheLoader,
            config: PriceData,
            dispatcher: PluginDispatcher
        ) {
            CoroutineScopes.runInScope(ResumableSuspendTask(list, dispatcher, provider, config, null, 4))
        }

        /**
         * Sends the items' epic and symbol pairs and, if requested, their epics for chart updates.
         *
         * @param list widget items
         * @param config price data
         * @param symbolProvider symbol provider
         * @param chartRepo chart updater
         * @param shouldUpdateCharts whether chart updates are sent too
         * @param useCase dispatcher used by the tasks
         */
        @JvmStatic
        public suspend fun processWidgetItems(
            list: List<WidgetDataItem>,
            config: PriceData,
            symbolProvider: BitmapCacheLoader,
            chartRepo: WidgetChartUpdater,
            shouldUpdateCharts: Boolean,
            useCase: PluginDispatcher
        ) {
            // Symbol pairs are always sent first. Chart epics are sent only afterwards, and only
            // when requested.
            val symbols = list.map { Pair(it.epic, it.symbol) }
            sendItemsWithSymbols(symbols, symbolProvider, config, useCase)
            if (shouldUpdateCharts) {
                sendItems(list.map { it.epic }, chartRepo, config, useCase)
            }
        }

        /**
         * Measures the width and bounds height of a text.
         *
         * @param paint text styling rules
         * @param text text to measure
         * @return measured width and height
         */
        @JvmStatic
        public fun measureTextSize(paint: Paint, text: String): SizeF {
            // The width is the advance width. The height comes from the tight glyph bounds, so it
            // differs between texts, for example with and without descenders. An empty text has
            // height 0.
            val width = paint.measureText(text)
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            return SizeF(width, bounds.height().toFloat())
        }

        /**
         * Parses a group-encoded nested message.
         *
         * @param message destination message
         * @param schema message schema
         * @param bs source bytes
         * @param start start offset
         * @param limit end offset
         * @param endGroupTag tag that closes the group
         * @param context parsing state
         * @return offset after the group
         */
        @JvmStatic
        @Throws(ProtocolParseException::class)
        public fun parseNestedMessage(message: Any?, schema: MessageSchema, bs: ByteArray, start: Int, limit: Int, endGroupTag: Int, context: ParseContext): Int {
            val generated = schema as GeneratedMessageSchema
            // Same depth rule as for length-delimited messages. Here the end of the message is
            // found by endGroupTag instead of a length.
            if (++context.recursionDepth >= 100) {
                throw ProtocolParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val resultPos = generated.parse(message, bs, start, limit, endGroupTag, context)
            context.recursionDepth--
            context.objectValue = message
            return resultPos
        }

        /**
         * Parses a length-delimited nested message.
         *
         * @param message destination message
         * @param schema message schema
         * @param bs source bytes
         * @param start offset of the length prefix
         * @param limit end offset
         * @param context parsing state
         * @return offset after the message
         */
        @JvmStatic
        @Throws(ProtocolParseException::class)
        public fun parseLengthDelimited(message: Any?, schema: MessageSchema, bs: ByteArray, start: Int, limit: Int, context: ParseContext): Int {
            var position = start + 1
            // The first prefix byte is read as signed. A negative value means its continuation bit
            // is set, and the slow reader finishes the length starting at the next byte.
            var length = bs[start].toInt()
            if (length < 0) {
                position = readVarint32Slow(length, bs, position, context)
                length = context.int32Value
            }
            // This rejects a length that decoded negative or that runs past limit, before any
            // message bytes are read.
            if (length < 0 || length > limit - position) {
                throw ProtocolParseException.truncatedMessage()
            }
            // The depth is shared by every nested parse using this context. Reaching 100 fails, so
            // at most 99 levels are accepted.
            if (++context.recursionDepth >= 100) {
                throw ProtocolParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val end = position + length
            schema.mergeFrom(message, bs, position, end, context)
            context.recursionDepth--
            context.objectValue = message
            // Callers read the parsed message from context.objectValue. The returned offset is
            // just past its last byte.
            return end
        }

        /**
         * Returns the string stored under the key, or null if the key is absent.
         *
         * @param key lookup key
         * @param json source object
         * @return string or null
         */
        @JvmStatic
        public fun optStringOrNull(key: String, json: JSONObject): String? {
            // JSONObject.getString converts non-string values, so numbers and JSON null come back
            // as their text form.
            return if (json.has(key)) json.getString(key) else null
        }

        /**
         * Parses a UTC timestamp stored under the key into epoch milliseconds, falling back to the current time.
         *
         * @param key lookup key
         * @param json data source
         * @return epoch milliseconds
         */
        @JvmStatic
        @Throws(JSONException::class)
        public fun optTimestamp(key: String, json: JSONObject): Long {
            if (json.has(key)) {
                val rawDate = json.getString(key)
                try {
                    // Each call uses a new formatter, because SimpleDateFormat instances cannot be
                    // shared across threads. The pattern requires milliseconds. Text after the
                    // matched prefix, such as a trailing zone letter, is ignored by parse.
                    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
                    formatter.timeZone = TimeZone.getTimeZone("UTC")
                    val parsed = formatter.parse(rawDate)
                    if (parsed != null) {
                        return parsed.time
                    }
                } catch (ignored: Exception) {
                }
            }
            // Reached when the key is missing or the text does not parse.
            return System.currentTimeMillis()
        }

        /**
         * Counts the decimal places needed to represent the value, up to 8.
         *
         * @param value input number
         * @return number of decimal places
         */
        @JvmStatic
        public fun countDecimalPlaces(value: Double): Int {
            // The tolerance grows with the magnitude of value, so large numbers are not pushed to
            // 8 places by rounding noise. Examples: 0.1 gives 1, 1.25 gives 2, 1.0/3 gives 8. NaN
            // never passes the check and also gives 8.
            val epsilon = max(1.0E-12, value.ulp.toDouble() * 8.0)
            var decimals = 0
            while (decimals <= 8) {
                val scale = 10.0.pow(decimals)
                val currentDiff = abs(round(value * scale) / scale - value)
                if (currentDiff < epsilon) {
                    return decimals
                }
                decimals++
            }
            return 8
        }

        /**
         * Copies the item with the snapshot's details, a refresh state and the current time.
         *
         * @param item base item
         * @param snapshot source snapshot
         * @return updated item
         */
        @JvmStatic
        public fun copyWithRange(item: WidgetItem, snapshot: AccountSnapshot): WidgetItem {
            val details = snapshot.details
            val low = snapshot.low
            val timeInMillis = Calendar.getInstance().timeInMillis
            return item.copy(
                refreshState = RefreshState(true),
                isoCreationTime = timeInMillis,
                selectedEpicDetails = details,
                low = low
            )
        }

        /**
         * Mixes the bits of an integer hash code.
         *
         * @param value raw hash code
         * @return mixed hash code
         */
        @JvmStatic
        public fun mixHashCode(value: Int): Int {
            // The multiplication is done in Long, and toInt keeps the low 32 bits, which equals
            // wrapping Int multiplication. The value is then rotated left by 15 and multiplied
            // again the same way.
            val scaled = (value * -862048943L).toInt()
            val mixed = Integer.rotateLeft(scaled, 15)
            return (mixed.toLong() * 461845907L).toInt()
        }

        /**
         * Copies the item with the selection from the price data.
         *
         * @param config source of the selection
         * @param item base item
         * @return updated item
         */
        @JvmStatic
        public fun copyWithSelection(config: PriceData, item: WidgetItem): WidgetItem {
            return item.copy(
                selectedSnapshot = config.selectedSnapshot,
                accountInfo = config.accountInfo,
                accountId = config.accountId
            )
        }

        /**
         * Counts the leading decimal places before the first significant digit.
         *
         * @param value value evaluated
         * @return number of leading places
         */
        @JvmStatic
        public fun countLeadingDecimals(value: Double): Int {
            var leading = 0
            // For a positive value, this counts the powers of ten needed to reach at least 1.
            while (10.0.pow(leading) * value < 1.0) {
                leading++
            }
            val next = leading + 1
            // One place further is added if that digit is non-zero. Example: 0.005 gives 3
            // (0.005*10^4 = 50), while 0.0052 gives 4 (52 ends in 2).
            return if ((10.0.pow(next) * value).toLong() % 10 != 0L) next else leading
        }

        /**
         * Copies the item with the selection and the selected details from the price data.
         *
         * @param config source of the selection
         * @param item base item
         * @return updated item
         */
        @JvmStatic
        public fun copyWithSelectionDetails(config: PriceData, item: WidgetItem): WidgetItem {
            return item.copy(
                selectedSnapshot = config.selectedSnapshot,
                accountInfo = config.accountInfo,
                accountId = config.accountId,
                selectedEpicDetails = config.selectedDetails
            )
        }

        /**
         * Maps and filters the items, partly by account mode, into an ordered set.
         *
         * @param list source items
         * @param mode account mode used by one of the filters
         * @return resulting set in encounter order
         */
        @JvmStatic
        public fun collectFilteredItems(list: ArrayList<WidgetDataItem>, mode: AccountMode): LinkedHashSet<Any?> {
            // The sequence is lazy, so each item passes through all stages before the next one
            // starts. The set drops duplicate results of the last map and keeps first-seen order.
            return list.asSequence()
                .map(ItemTransforms(5))
                .filter(ItemTransforms(6))
                .filter(ModeTransforms(mode, 7))
                .filter(ItemTransforms(7))
                .map(ItemTransforms(8))
                .toCollection(LinkedHashSet<Any?>())
        }

        /**
         * Blocks until the task completes and returns its result.
         *
         * @param task task to wait for
         */
        @JvmStatic
        public fun awaitTask(task: Task<*>): Any? {
            // Blocking calls are refused on the main thread and on any thread named
            // GoogleApiHandler.
            Checks.notMainThread("Must not be called on the main application thread")
            val looper = Looper.myLooper()
            if (looper != null && Objects.equals(looper.getThread().getName(), "GoogleApiHandler")) {
                CoroutineErrors.illegalState("Must not be called on GoogleApiHandler thread.")
                return null
            }
            Checks.notNull(task, "Task must not be null")
            if (task.l()) {
                return getTaskResult(task)
            }
            // The listener's target is the CountDownLatch that the wait below blocks on.
            val listener = ServiceHolder(22)
            val executor = ExecutorHolder.direct
            task.f(executor, listener)
            task.d(executor, listener)
            task.b(executor, listener)
            (listener.target as CountDownLatch).await()
            return getTaskResult(task)
        }

        /**
         * Decodes the packet payload and parses it as a JSON record.
         *
         * @param packet encoded packet
         * @param format JSON format used for parsing
         * @return decoded record, or null on any failure
         */
        @JvmStatic
        public fun decodeRecord(packet: DataPacket, format: JsonFormat): LogRecord? {
            // Any Throwable, including a missing payload or bad JSON, ends as null.
            return try {
                val bytes = SupportUtils.decode(packet.payload) ?: throw PacketFormatException.INVALID
                val jsonString = bytes.asString()
                format.decode(LogRecord.Companion.serializer(), jsonString) as LogRecord?
            } catch (ignored: Throwable) {
                null
            }
        }

        /**
         * Blocks until the task completes or the timeout elapses and returns its result.
         *
         * @param task task to wait for
         * @param timeout maximum time to wait
         * @param timeUnit unit of [timeout]
         */
        @JvmStatic
        public fun awaitTaskWithTimeout(task: Task<*>, timeout: Long, timeUnit: TimeUnit): Any? {
            Checks.notMainThread("Must not be called on the main application thread")
            val looper = Looper.myLooper()
            if (looper != null && Objects.equals(looper.getThread().getName(), "GoogleApiHandler")) {
                CoroutineErrors.illegalState("Must not be called on GoogleApiHandler thread.")
                return null
            }
            Checks.notNull(task, "Task must not be null")
            Checks.notNull(timeUnit, "TimeUnit must not be null")
            if (task.l()) {
                return getTaskResult(task)
            }
            val listener = ServiceHolder(22)
            val executor = ExecutorHolder.direct
            task.f(executor, listener)
            task.d(executor, listener)
            task.b(executor, listener)
            // await returns false when the time runs out before the latch reaches zero.
            if (!(listener.target as CountDownLatch).await(timeout, timeUnit)) {
                throw TimeoutException("Timed out waiting for Task")
            }
            return getTaskResult(task)
        }

        /**
         * Parses the digits of a string into a long, ignoring all other characters.
         *
         * @param s source text
         * @return parsed number, or 0 if absent or unparsable
         */
        @JvmStatic
        public fun parseDigitsToLong(s: String?): Long {
            // Only digit characters are kept, so "1,234" gives 1234 and "-5" gives 5. No digits,
            // or more digits than a Long holds, gives 0.
            if (s == null) {
                return 0L
            }
            return try {
                val sb = StringBuilder()
                for (ch in s) {
                    if (Character.isDigit(ch)) {
                        sb.append(ch)
                    }
                }
                sb.toString().toLong()
            } catch (ignored: Exception) {
                0L
            }
        }

        /**
         * Runs the callable on the executor and returns a task completed with its outcome.
         *
         * @param executor executor to run on
         * @param callable work to run
         */
        @JvmStatic
        public fun submitCallable(executor: Executor, callable: Callable<*>): CompletableTask {
            Checks.notNull(executor, "Executor must not be null")
            val task = CompletableTask()
            executor.execute(TaskRunnable(17, task, callable, false))
            return task
        }

        /**
         * Creates a context with the given locale and a layout direction taken from English.
         *
         * @param context base context
         * @param locale locale to apply
         */
        @JvmStatic
        public fun createLocalizedContext(context: Context, locale: Locale): Context {
            val config = Configuration(context.getResources().getConfiguration())
            config.setLocale(locale)
            // English is left-to-right, so the layout stays left-to-right even for right-to-left
            // locales.
            config.setLayoutDirection(Locale.ENGLISH)
            return context.createConfigurationContext(config)
        }

        /**
         * Reports the value as missing if it is null.
         *
         * @param o value to check
         * @param s name reported when the value is null
         */
        @JvmStatic
        public fun checkNotNull(o: Any?, s: String) {
            if (o != null) {
                return
            }
            ErrorLogger.reportNull(s)
        }

        /**
         * Returns the result of a completed task.
         *
         * @param task completed task
         * @throws CancellationException if the task was canceled
         * @throws ExecutionException if the task failed
         */
        @JvmStatic
        public fun getTaskResult(task: Task<*>): Any? {
            // Success is checked first. Any other outcome throws, with the task's exception
            // wrapped in ExecutionException.
            if (task.isSuccessful()) {
                return task.result
            }
            if (task.k()) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(task.exception)
        }

        /**
         * Reads a length-prefixed byte string into [ParseContext.objectValue].
         *
         * @param bs source bytes
         * @param start offset of the length prefix
         * @param context parsing state
         * @return offset after the bytes
         */
        @JvmStatic
        @Throws(ProtocolParseException::class)
        public fun readBytes(bs: ByteArray, start: Int, context: ParseContext): Int {
            val i = readVarint32(bs, start, context)
            val length = context.int32Value
            // Same length rules as wire type 2 in parseField. An empty value stores the shared
            // empty instance without a copy.
            return if (length < 0) {
                throw ProtocolParseException.negativeSize()
            } else if (length > bs.size - i) {
                throw ProtocolParseException.truncatedMessage()
            } else if (length == 0) {
                context.objectValue = ByteString2.EMPTY
                i
            } else {
                context.objectValue = ByteString2.copyFrom(i, length, bs)
                i + length
            }
        }

        /**
         * Appends "className.methodName:lineNumber" of the call site for the first style.
         *
         * @param style output style, only the first one appends
         * @param site call site to append
         * @param builder output builder
         * @return true if something was appended
         */
        @JvmStatic
        public fun appendSymbolKey(style: Int, site: CallSite, builder: StringBuilder): Boolean {
            // Only style 1 appends. Example output: com.Foo.bar:42.
            if (style - 1 != 0 || site === CallSite.INVALID) {
                return false
            }
            builder.append(site.className())
            builder.append('.')
            builder.append(site.methodName())
            builder.append(':')
            builder.append(site.lineNumber())
            return true
        }

        /**
         * Reads a little-endian 32-bit integer.
         *
         * @param i start offset
         * @param bs source bytes
         */
        @JvmStatic
        public fun readLittleEndianInt(i: Int, bs: ByteArray): Int {
            // Each byte is masked with 255 so sign extension cannot spill into higher bits. Byte i
            // is the least significant. Example: 0x78 0x56 0x34 0x12 gives 0x12345678. Requires
            // i+3 to be inside the array.
            return (bs[i].toInt() and 255) or ((bs[i + 1].toInt() and 255) shl 8) or ((bs[i + 2].toInt() and 255) shl 16) or ((bs[i + 3].toInt() and 255) shl 24)
        }

        /**
         * Writes a log entry on the given executor.
         *
         * @param level log level
         * @param executor executor that performs the write
         * @param e optional exception
         * @param s message format
         * @param objs message arguments
         */
        @JvmStatic
        public fun logAsync(level: Level, executor: Executor, e: Exception?, s: String, vararg objs: Any?) {
            val entry = LogEntry(level, e, s, objs)
            // The context is read on the calling thread before the work moves to the executor.
            val logContext = LogContexts.current()
            executor.execute(LogTask(ErrorHolder(0), logContext, entry))
        }

        /**
         * Reads a little-endian 64-bit integer.
         *
         * @param i start offset
         * @param bs source bytes
         */
        @JvmStatic
        public fun readLittleEndianLong(i: Int, bs: ByteArray): Long {
            // Same masking as the 32-bit reader over eight bytes, with byte i least significant.
            // Requires i+7 to be inside the array.
            return (bs[i].toLong() and 255L) or ((bs[i + 1].toLong() and 255L) shl 8) or ((bs[i + 2].toLong() and 255L) shl 16) or
                ((bs[i + 3].toLong() and 255L) shl 24) or ((bs[i + 4].toLong() and 255L) shl 32) or ((bs[i + 5].toLong() and 255L) shl 40) or
                ((bs[i + 6].toLong() and 255L) shl 48) or ((bs[i + 7].toLong() and 255L) shl 56)
        }

        /**
         * Parses consecutive length-delimited messages that share the same tag.
         *
         * @param schema message schema
         * @param tag field tag
         * @param bs source bytes
         * @param start offset of the first message
         * @param limit end offset
         * @param list destination list
         * @param context parsing state
         * @return offset after the last parsed message
         */
        @JvmStatic
        @Throws(ProtocolParseException::class)
        public fun parseRepeatedField(schema: MessageSchema, tag: Int, bs: ByteArray, start: Int, limit: Int, list: ProtoList, context: ParseContext): Int {
            // The caller has already consumed the first element's tag, so parsing starts at its
            // length prefix.
            val newInstance = schema.newInstance()
            var i2 = parseLengthDelimited(newInstance, schema, bs, start, limit, context)
            schema.mergeFromDone(newInstance)
            context.objectValue = newInstance
            list.add(newInstance)
            while (i2 < limit) {
                val readVarint32 = readVarint32(bs, i2, context)
                // A different tag ends the run. The returned offset still points at that tag, so
                // the caller reads it again.
                if (tag != context.int32Value) {
                    break
                }
                val newInstance2 = schema.newInstance()
                i2 = parseLengthDelimited(newInstance2, schema, bs, readVarint32, limit, context)
                schema.mergeFromDone(newInstance2)
                context.objectValue = newInstance2
                list.add(newInstance2)
            }
            return i2
        }

        /**
         * Parses one field of any wire type into the unknown field set.
         *
         * @param tag field tag including the wire type
         * @param bs source bytes
         * @param start offset of the field value
         * @param limit end offset
         * @param fields destination set
         * @param context parsing state
         * @return offset after the field
         */
        @JvmStatic
        @Throws(ProtocolParseException::class)
        public fun parseField(tag: Int, bs: ByteArray, start: Int, limit: Int, fields: UnknownFieldSet, context: ParseContext): Int {
            // The low three bits of a tag are the wire type. Field number 0 is never valid.
            val fieldNumber = tag ushr 3
            if (fieldNumber == 0) {
                throw ProtocolParseException.invalidTag()
            }
            // Wire types: 0 varint, 1 fixed 64-bit, 2 length-delimited, 3 start group, 5 fixed
            // 32-bit. Type 4 (end group) is accepted only as the closing tag inside case 3. Types
            // 4, 6 and 7 fall through to invalidTag.
            when (tag and 7) {
                0 -> {
                    val readVarint64 = readVarint64(bs, start, context)
                    fields.add(tag, context.int64Value)
                    return readVarint64
                }
                1 -> {
                    fields.add(tag, readLittleEndianLong(start, bs))
                    return start + 8
                }
                2 -> {
                    val position = readVarint32(bs, start, context)
                    val length = context.int32Value
                    // A negative length means the varint did not fit a non-negative int32.
                    if (length < 0) {
                        throw ProtocolParseException.negativeSize()
                    }
                    if (length > bs.size - position) {
                        throw ProtocolParseException.truncatedMessage()
                    }
                    // Zero length reuses the shared empty instance instead of copying.
                    if (length == 0) {
                        fields.add(tag, ByteString2.EMPTY)
                    } else {
                        fields.add(tag, ByteString2.copyFrom(position, length, bs))
                    }
                    return position + length
                }
                3 -> {
                    val unknownFieldSetNewInstance = UnknownFieldSet.newInstance()
                    // The closing tag has the same field number with wire type 4. For field 5 the
                    // start tag is 43 and the end tag is 44.
                    val endGroupTag = (fieldNumber shl 3) or 4
                    if (++context.recursionDepth >= 100) {
                        throw ProtocolParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                    }
                    var readVarint32 = start
                    var lastTag = 0
                    // Fields inside the group are parsed recursively into a fresh set until the
                    // end tag appears.
                    while (readVarint32 < limit) {
                        val readVarint322 = readVarint32(bs, readVarint32, context)
                        lastTag = context.int32Value
                        if (lastTag == endGroupTag) {
                            readVarint32 = readVarint322
                            break
                        }
                        readVarint32 = parseField(lastTag, bs, readVarint322, limit, unknownFieldSetNewInstance, context)
                    }
                    // A group is accepted only if its end tag was read and the position did not
                    // pass limit. Otherwise the whole parse fails.
                    context.recursionDepth--
                    if (readVarint32 > limit || lastTag != endGroupTag) {
                        throw ProtocolParseException.parseFailure()
                    }
                    fields.add(tag, unknownFieldSetNewInstance)
                    return readVarint32
                }
                5 -> {
                    fields.add(tag, readLittleEndianInt(start, bs))
                    return start + 4
                }
                else -> throw ProtocolParseException.invalidTag()
            }
        }

        /**
         * Continues reading a varint32 whose first byte has the continuation bit set.
         * Bytes beyond the fifth are skipped.
         *
         * @param first first, already read byte
         * @param bs source bytes
         * @param start offset of the second byte
         * @param context parsing state, receives the value
         * @return offset after the varint
         */
        @JvmStatic
        public fun readVarint32Slow(first: Int, bs: ByteArray, start: Int, context: ParseContext): Int {
            // Each byte carries 7 payload bits, lowest group first. A negative byte has its top
            // bit set, meaning more bytes follow. Example: 0xAC 0x02 gives 0x2C or (2 shl 7) =
            // 300.
            var tmp = first and 127
            var offset = start + 1
            var bBy = bs[start]
            if (bBy >= 0) {
                // The byte is non-negative here, so it needs no mask before shifting.
                context.int32Value = tmp or (bBy.toInt() shl 7)
                return offset
            }
            tmp = tmp or ((bBy.toInt() and 127) shl 7)
            bBy = bs[offset]
            offset += 1
            if (bBy >= 0) {
                context.int32Value = tmp or (bBy.toInt() shl 14)
                return offset
            }
            tmp = tmp or ((bBy.toInt() and 127) shl 14)
            bBy = bs[offset]
            offset += 1
            if (bBy >= 0) {
                context.int32Value = tmp or (bBy.toInt() shl 21)
                return offset
            }
            tmp = tmp or ((bBy.toInt() and 127) shl 21)
            bBy = bs[offset]
            offset += 1
            if (bBy >= 0) {
                context.int32Value = tmp or (bBy.toInt() shl 28)
                return offset
            }
            // The fifth byte's bits above the low four shift past bit 31 and are lost. A negative
            // int32 is written as ten bytes, so the remaining continuation bytes are skipped
            // rather than decoded.
            tmp = tmp or ((bBy.toInt() and 127) shl 28)
            while (bs[offset] < 0) {
                offset += 1
            }
            context.int32Value = tmp
            return offset + 1
        }

        /**
         * Reads a varint32 into [ParseContext.int32Value].
         *
         * @param bs source bytes
         * @param i start offset
         * @param context parsing state
         * @return offset after the varint
         */
        @JvmStatic
        public fun readVarint32(bs: ByteArray, i: Int, context: ParseContext): Int {
            val b = bs[i]
            // Values 0..127 fit in one byte and skip the slow path.
            if (b >= 0) {
                context.int32Value = b.toInt()
                return i + 1
            }
            return readVarint32Slow(b.toInt(), bs, i + 1, context)
        }

        /**
         * Reads consecutive varint32 values that share the same tag.
         *
         * @param tag field tag
         * @param bs source bytes
         * @param start offset of the first value
         * @param limit end offset
         * @param list destination list
         * @param context parsing state
         * @return offset after the last value
         */
        @JvmStatic
        public fun parsePackedVarint32(tag: Int, bs: ByteArray, start: Int, limit: Int, list: ProtoList, context: ParseContext): Int {
            val primitiveList = list as PrimitiveList
            // The first value follows a tag the caller has already read.
            var bbStart = readVarint32(bs, start, context)
            primitiveList.addInt(context.int32Value)
            while (bbStart < limit) {
                val bb = readVarint32(bs, bbStart, context)
                // A different tag ends the run without consuming it, so the returned offset points
                // at that tag.
                if (tag != context.int32Value) {
                    break
                }
                bbStart = readVarint32(bs, bb, context)
                primitiveList.addInt(context.int32Value)
            }
            return bbStart
        }

        /**
         * Reads a varint64 into [ParseContext.int64Value].
         *
         * @param bs source bytes
         * @param position start offset
         * @param context parsing state
         * @return offset after the varint
         */
        @JvmStatic
        public fun readVarint64(bs: ByteArray, position: Int, context: ParseContext): Int {
            val next = position + 1
            val first = bs[position].toLong()
            // A non-negative first byte is the whole value, 0..127.
            if (first >= 0L) {
                context.int64Value = first
                return next
            }
            // From the second byte on, each byte adds 7 bits at the next shift. This continues
            // until a byte with its top bit clear has been consumed.
            var offset = position + 2
            var b = bs[next]
            var value = (first and 0x7fL) or ((b.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            while (b < 0) {
                b = bs[offset]
                shift += 7
                value = value or ((b.toInt() and 0x7f).toLong() shl shift)
                offset++
            }
            context.int64Value = value
            return offset
        }

        /**
         * Initializes Koin through the startup library.
         *
         * @param application context used for initialization
         */
        @JvmStatic
        public fun initKoin(application: Context) {
            AppInitializer.getInstance(application).initializeComponent(KoinInitializer::class.java)
        }

        /**
         * Builds the sorted item list stored under the key.
         *
         * @param holder source of the items
         * @param s lookup key
         */
        @JvmStatic
        public fun buildLinesForKey(holder: ChoreographerHolder, s: String?): WidgetItems {
            // A missing key yields an empty, still sorted list.
            @Suppress("UNCHECKED_CAST")
            val items = (holder.itemsByKey as LinkedHashMap<String?, List<WidgetDataItem>>).get(s) ?: emptyList<WidgetDataItem>()
            return WidgetItems(items.sortedWith(ItemComparator(19)), true)
        }

        /**
         * Summarizes the positions stored under the key: buy and sell value totals and the total UPL.
         *
         * @param holder source of the items
         * @param s lookup key
         * @return summary, or null if there are no items
         */
        @JvmStatic
        public fun buildPositionSummary(holder: ChoreographerHolder, s: String): WidgetMarketData? {
            @Suppress("UNCHECKED_CAST")
            val items = (holder.itemsByKey as LinkedHashMap<String, List<WidgetDataItem>>).get(s) ?: emptyList<WidgetDataItem>()
            if (items.isEmpty()) {
                return null
            }
            // A direction with no items sums to 0.0. UPL is summed over all items regardless of
            // direction, and firstEntry is the first item in stored order.
            val grouped = items.groupBy { it.direction }
            val buy = grouped[WidgetPositionDirection.BUY]?.sumOf { it.value }
            val sell = grouped[WidgetPositionDirection.SELL]?.sumOf { it.value }
            val first = items.first()
            val upl = items.sumOf { it.upl }
            return WidgetMarketData(
                isBuy = true,
                firstEntry = first,
                totalBuysValue = buy ?: 0.0,
                totalSellsValue = sell ?: 0.0,
                totalUpl = upl
            )
        }

        /**
         * Picks the snapshot matching the item's selection, else the one matching the selected details,
         * else the first one.
         *
         * @param config source of the snapshots
         * @param item item with the selection
         */
        @JvmStatic
        public fun findSelectedOption(config: PriceData, item: WidgetItem): AccountSnapshot {
            if (item.selection.isSet) {
                @Suppress("UNCHECKED_CAST")
                val list = config.snapshots as List<AccountSnapshot>
                for (candidate in list) {
                    if (item.selection.id == candidate.details.id) {
                        return candidate
                    }
                }
            }
            // If neither match is found, first() throws when snapshots is empty.
            @Suppress("UNCHECKED_CAST")
            val selected = (config.snapshots as Iterable<AccountSnapshot>).find { it.details.id == config.selectedDetails.id }
            @Suppress("UNCHECKED_CAST")
            return selected ?: (config.snapshots as List<AccountSnapshot>).first()
        }

        /**
         * Walks from one position to another, one stored step at a time, collecting each step's value.
         *
         * @param v stored steps per position
         * @param i start position
         * @param i0 target position
         * @return collected values, or null if no path exists
         */
        @JvmStatic
        public fun collectEntriesInRange(v: ValueHistory, i: Int, i0: Int): List<Any?>? {
            // Equal positions give an empty list without looking up any steps.
            if (i == i0) return emptyList()
            val isAscending = i0 > i
            val result = mutableListOf<Any?>()
            var currentTime = i
            while (if (isAscending) currentTime < i0 else currentTime > i0) {
                val map = v.timelines
                // Ascending walks try keys from largest to smallest. Each step therefore jumps as
                // far toward i0 as possible without passing it.
                val timeline = if (isAscending) {
                    @Suppress("UNCHECKED_CAST")
                    val node = map.get(currentTime) as TreeMap<Int, Any?>?
                    if (node != null) Pair(node, node.descendingKeySet()) else null
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val node = map.get(currentTime) as TreeMap<Int, Any?>?
                    if (node != null) Pair(node, node.keys) else null
                }
                // A position with no stored steps means no path exists.
                if (timeline == null) return null
                val nodeMap = timeline.first
                var found = false
                for (key in timeline.second) {
                    // Example: going from 0 to 5 where position 0 has keys 2, 4 and 7, key 7 is
                    // out of range and 4 is taken. Position 4 must then hold a key of 5, or the
                    // walk fails.
                    val inBound = if (isAscending) (currentTime + 1 <= key && key <= i0) else (i0 <= key && key < currentTime)
                    if (inBound) {
                        currentTime = key
                        result.add(nodeMap.get(key)!!)
                        found = true
                        break
                    }
                }
                if (!found) return null
            }
            return result
        }

        /**
         * Creates a task that has failed with the given exception.
         *
         * @param e failure cause
         */
        @JvmStatic
        public fun failedTask(e: Exception): CompletableTask {
            val failedReport = CompletableTask()
            failedReport.setException(e)
            return failedReport
        }

        /**
         * Creates a task that has completed with the given result.
         *
         * @param o task result
         */
        @JvmStatic
        public fun completedTask(o: Any?): CompletableTask {
            val completedReport = CompletableTask()
            completedReport.setResult(o)
            return completedReport
        }

        /**
         * Converts dp to pixels using the `dp_1` dimension.
         *
         * @param context context for resources
         * @param i value in dp
         */
        @JvmStatic
        public fun dpToPx(context: Context, i: Int): Int {
            return MathUtils.roundToInt(i * context.getResources().getDimension(R.dimen.dp_1) + 0.5f)
        }
    }
}
