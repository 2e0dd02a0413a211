/*
 * Groups stateless helpers for a Capacitor and Firebase plugin layer: size-prefixed field readers
 * over a Parcel, coroutine routing for database transactions, recursive cancellation of queued
 * work, notification channel and intent setup, argument and state checks, and hex conversion.
 * Every Parcel field reader first calls readHeaderSize to learn the field's byte length, reads the
 * value, then jumps to the recorded end, so a field that holds more bytes than the read consumed
 * does not shift later fields. runInTransaction blocks the calling thread and hands off to
 * runInTransactionSuspending, which picks its context through createTransactionContext.
 */
package unnamed

import com.getcapacitor.JSObject as PluginData

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.BaseBundle
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.work.impl.WorkDatabase
import java.security.GeneralSecurityException
import java.util.ConcurrentModificationException
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

object PluginCallResolver {

    /**
     * No reader or writer of this field appears in this object; it carries no volatile marker, so
     * a write from one thread is not guaranteed visible to another.
     */
    @JvmField
    var defaultKeyset: KeysetHolder? = null

    /**
     * Volatile makes a stored value visible to all threads at once, but nothing here guards a
     * check-then-set sequence on it.
     */
    @Volatile
    @JvmField
    var cachedSecureStore: State? = null

    @Volatile
    @JvmField
    var cachedRegistrar: State? = null

    @JvmField
    val EMPTY_TAG = SharedMarker(14.toByte())

    @JvmField
    val lock = Any()

    /**
     * Always returns a non-null Bundle: a missing metaData block and any failed lookup both yield
     * an empty one, so callers can read keys without null checks.
     */
    fun getApplicationMetaData(context: Context): Bundle = try {
        val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        ai.metaData ?: Bundle()
    } catch (ignored: Exception) {
        Bundle()
    }

    /**
     * The element read from the caller's coroutine context marks an enclosing suspending
     * transaction; its dispatcher is carried over so nested work stays on that transaction's
     * thread.
     */
    suspend fun createTransactionContext(
        transactionDispatcher: BaseDatabase,
        inLockedBlock: Boolean
    ): CoroutineContext {
        val dispatcher = coroutineContext[TransactionScopeElement]?.dispatcher
        // When the database is open, a dispatcher inherited from an outer transaction wins; with
        // no outer transaction, inLockedBlock selects the transaction context over the plain query
        // context.
        return if (transactionDispatcher.isOpenInternal()) {
            if (dispatcher != null) {
                transactionDispatcher.queryContext() + dispatcher
            } else if (inLockedBlock) {
                transactionDispatcher.transactionContext
            } else {
                transactionDispatcher.queryContext()
            }
        } else {
            // On a closed database the query context is still returned, with the inherited
            // dispatcher added if one exists, since adding EmptyCoroutineContext leaves the
            // context unchanged.
            transactionDispatcher.queryContext() + (dispatcher ?: EmptyCoroutineContext)
        }
    }

    /**
     * A null exception is still appended, giving a message that ends in "E=null".
     */
    fun logError(enableLogging: Boolean, message: String, exception: Exception?) {
        if (enableLogging) {
            Log.d("FirebasePlugin", message + " E=" + exception)
        }
    }

    /**
     * Resolves the call with a single "granted" key, so the caller only ever sees true or false.
     */
    fun sendPermissionResult(call: PluginInvocation, granted: Boolean) {
        val permissionsResults = PluginData()
        permissionsResults.put("granted", granted)
        call.resolve(permissionsResults)
    }

    /**
     * Looks up the index whose key equals mapper and whose value equals offers, allowing several
     * entries with the same key; an empty holder returns -1 without searching.
     */
    fun indexOfKey(grant: KeyMapperHolder, offers: Any?, mapper: Int): Int {
        val needle = grant.size
        if (needle == 0) {
            return -1
        }
        // An index error during the search means the holder's size and key array disagree, which
        // is reported as concurrent modification instead.
        val needlePlusOne = try {
            BinarySearch.binarySearch(needle, mapper, grant.keys)
        } catch (ioobe: IndexOutOfBoundsException) {
            throw ConcurrentModificationException()
        }
        // A negative search result is returned unchanged as a miss, and a hit whose value also
        // matches is returned without scanning neighbours.
        if (needlePlusOne < 0 || offers == grant.values[needlePlusOne]) {
            return needlePlusOne
        }
        // Search forward, then backward, through entries that share the same hash
        var app = needlePlusOne + 1
        while (app < needle && grant.keys[app] == mapper) {
            if (offers == grant.values[app]) {
                return app
            }
            app++
        }
        var programVersion = needlePlusOne - 1
        while (programVersion >= 0 && grant.keys[programVersion] == mapper) {
            if (offers == grant.values[programVersion]) {
                return programVersion
            }
            programVersion--
        }
        // app now points just past the run of equal keys, and inv() encodes it as a negative
        // insertion point. Example: keys [3,5,5,7] with mapper 5, a search landing on 1 and no
        // value match: the forward scan stops at 3, so -4 is returned.
        return app.inv()
    }

    /**
     * Each value is printed through Bundle's untyped get, so any value type is logged through its
     * string form.
     */
    fun logBundle(data: Bundle?, name: String, enableLogging: Boolean) {
        if (enableLogging) {
            if (data != null) {
                Log.d(
                    "FirebasePlugin",
                    "$name keys size:${data.keySet().size}"
                )
                for (key in data.keySet()) {
                    Log.d(
                        "FirebasePlugin",
                        key + " = " + data[key]
                    )
                }
            } else {
                Log.d("FirebasePlugin", "$name Empty")
            }
        }
    }

    /**
     * Leaves the intent unchanged when "message" is missing, is not valid JSON, or holds neither a
     * non-blank name nor text.
     */
    fun appendNotificationBody(intent: Intent) {
        val message = intent.getStringExtra("message") ?: return
        val notification = runCatching { JSONObject(message) }.getOrNull() ?: return
        val name = notification.optString("name", "")
        val text = notification.optString("text", "")
        // With both parts present the body is "name: text", for example "Team" and "hi" give
        // "Team: hi"; with one blank the other is used alone; with both blank the method returns
        // early.
        val body = when {
            name.isBlank() || text.isBlank() -> name.ifBlank { text }.takeIf { it.isNotBlank() }
                ?: return

            else -> "$name: $text"
        }
        intent.putExtra("gcm.notification.body", body)
    }

    /**
     * Returns true when some occurrence of suffixData is followed directly by exactly deliveryId
     * digits; a null message or empty suffixData returns false.
     */
    fun containsNumberSuffix(
        deliveryId: Int,
        message: String?,
        suffixData: String
    ): Boolean {
        var idx = 0
        if (message != null && suffixData.isNotEmpty()) {
            // The assignment inside also() moves idx to each match in turn, ending the loop once
            // indexOf reports -1.
            while (message.indexOf(suffixData, idx).also {
                    idx = it
                } != -1) {
                val part = message.substring(idx + suffixData.length)
                val numericPrefix = StringBuilder()
                for (i in part.indices) {
                    if (Character.isDigit(part[i])) {
                        numericPrefix.append(part[i])
                    } else {
                        break
                    }
                }
                // Example: message "ab#123", suffixData "#" and deliveryId 3 give the digit run
                // "123" of length 3, so the result is true; with deliveryId 2 it is false.
                if (numericPrefix.length == deliveryId) {
                    return true
                }
                // Stepping one past the match start lets the next indexOf find later and
                // overlapping occurrences instead of matching the same one again.
                idx++
            }
        }
        return false
    }

    /**
     * Runs the block on a connection from db; inInnerTransaction decides whether the block is
     * wrapped in connection.withTransaction.
     */
    suspend fun runInTransactionSuspending(
        db: BaseDatabase,
        inLockedBlock: Boolean,
        inInnerTransaction: Boolean,
        wrapInCallerContext: Function1<Any?, Any?>
    ): Any? {
        // Already inside a transaction on an open database, the connection is reused in the
        // current context without switching coroutine context.
        if (db.isOpenInternal() && db.isOpen() && db.isInTransaction()) {
            return db.useConnection(inLockedBlock) { connection ->
                if (inInnerTransaction) {
                    connection.withTransaction { wrapInCallerContext(connection) }
                } else {
                    wrapInCallerContext(connection)
                }
            }
        }
        // inInnerTransaction is passed as createTransactionContext's inLockedBlock flag, so it
        // decides whether the transaction context is chosen.
        val transactionContext = createTransactionContext(db, inInnerTransaction)
        return withContext(transactionContext) {
            db.useConnection(inLockedBlock) { connection ->
                if (inInnerTransaction) {
                    connection.withTransaction { wrapInCallerContext(connection) }
                } else {
                    wrapInCallerContext(connection)
                }
            }
        }
    }

    /**
     * Blocking entry point: runBlocking holds the calling thread until the suspending version
     * finishes, which is why the main thread is rejected first.
     */
    fun runInTransaction(
        db: BaseDatabase,
        inLockedBlock: Boolean,
        inInnerTransaction: Boolean,
        wrapInCallerContext: Function1<Any?, Any?>
    ): Any? {
        db.assertNotMainThread()
        val threadContext = db.threadContext
        // A context saved for this thread that holds a transaction element, while the database
        // reports no transaction, means the block would run under a stale transaction context, so
        // it fails fast.
        if (db.isOpenInternal() && !db.isInTransaction()) {
            if (threadContext.get()?.get(TransactionScopeElement) != null) {
                throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
            }
        }
        // The context saved for this thread, or an empty one, is restored inside runBlocking so
        // the suspending path sees any enclosing transaction.
        val transactionContext = threadContext.get() ?: EmptyCoroutineContext
        return runBlocking {
            withContext(transactionContext) {
                runInTransactionSuspending(db, inLockedBlock, inInnerTransaction, wrapInCallerContext)
            }
        }
    }

    /**
     * Groups are tried in list order, so the first group with any alias matching any non-null name
     * case-insensitively wins; null is returned when nothing matches.
     */
    fun findAliasGroup(groups: List<AliasGroup>, vararg names: String?): AliasGroup? {
        for (group in groups) {
            for (name in names) {
                if (name != null) {
                    for (alias in group.aliases) {
                        if (name.equals(alias, true)) {
                            return group
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * The field must declare exactly 4 bytes; validateSize consumes the extended size int when the
     * header asks for one.
     */
    fun readBoolean(parcel: Parcel, headerSize: Int): Boolean {
        validateSize(parcel, headerSize, 4)
        return parcel.readInt() != 0
    }

    /**
     * A declared size of 0 marks an absent value and returns null without reading; any other size
     * except 4 throws.
     */
    fun readBooleanNullable(parcel: Parcel, headerSize: Int): Boolean? {
        val rawSize = readHeaderSize(parcel, headerSize)
        if (rawSize == 0) return null
        validateSizeEnd(parcel, rawSize, 4)
        return parcel.readInt() != 0
    }

    /**
     * A missing or null entry counts as DENIED, so only an explicit true grants.
     */
    fun getPermissionStatus(call: PluginInvocation, permission: String): PermissionStatus {
        return when (call.getBoolean(permission, false) ?: false) {
            true -> PermissionStatus.GRANTED
            false -> PermissionStatus.DENIED
        }
    }

    /**
     * start is taken after any extended size int, so start + rawSize is the field's end; jumping
     * there skips bytes the binder read left unconsumed.
     */
    fun readIBinder(parcel: Parcel, headerSize: Int): IBinder? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) return null
        val ibinder = parcel.readStrongBinder()
        parcel.setDataPosition(start + rawSize)
        return ibinder
    }

    fun readInt(parcel: Parcel, headerSize: Int): Int {
        validateSize(parcel, headerSize, 4)
        return parcel.readInt()
    }

    fun readIntNullable(parcel: Parcel, headerSize: Int): Int? {
        val rawSize = readHeaderSize(parcel, headerSize)
        if (rawSize == 0) return null
        validateSizeEnd(parcel, rawSize, 4)
        return parcel.readInt()
    }

    fun readLong(parcel: Parcel, headerSize: Int): Long {
        validateSize(parcel, headerSize, 8)
        return parcel.readLong()
    }

    fun readLongNullable(parcel: Parcel, headerSize: Int): Long? {
        val rawSize = readHeaderSize(parcel, headerSize)
        if (rawSize == 0) return null
        validateSizeEnd(parcel, rawSize, 8)
        return parcel.readLong()
    }

    /**
     * Example: header 0x00080002 yields 8 from the upper bits; header 0xFFFF0002 has all upper
     * bits set, so the next int in the parcel is read as the size.
     */
    fun readHeaderSize(parcel: Parcel, headerSize: Int): Int {
        // The size is in the upper 16 bits unless they are all set, in which case it follows as an int
        if (headerSize and -0x10000 != -0x10000) {
            // Converting through Char keeps the 16 bits unsigned, giving a size between 0 and
            // 65534.
            return (headerSize shr 16).toChar().code
        }
        return parcel.readInt()
    }

    /**
     * The direct executor is returned as the same instance; every other executor is wrapped
     * together with the callback.
     */
    fun wrapExecutor(executor: Executor, duration: ExecutorCallback): Executor =
        if (executor === DirectExecutor.INSTANCE) {
            executor
        } else {
            ExecutorWrapper(executor, duration)
        }

    fun toUpperEnglish(email: String?) =
        email?.uppercase(Locale.ENGLISH)

    /**
     * Moves past a field of any type using only its declared size, reading none of its content.
     */
    fun skipField(parcel: Parcel, headerSize: Int) {
        val rawSize = readHeaderSize(parcel, headerSize)
        val nextPos = parcel.dataPosition() + rawSize
        parcel.setDataPosition(nextPos)
    }

    /**
     * Case-insensitive substring test; null tokens are skipped, and a null stack or empty token
     * list gives false.
     */
    fun containsIgnoreCase(stack: String?, tokens: List<String?>): Boolean = tokens.any {
        it != null && stack?.contains(it, true) ?: false
    }


    fun listOfNonNull(
        ownerId: String?,
        userId: String?
    ): List<String> {
        return listOfNotNull(ownerId, userId)
    }

    /**
     * Reads a header int and its size and returns the absolute end position of the object; any
     * low-16-bit tag but the one accepted throws.
     */
    fun readObjectHeader(parcel: Parcel): Int {
        val header = parcel.readInt()
        val size = readHeaderSize(parcel, header)
        val start = parcel.dataPosition()

        when (header and 0xffff) {
            0x4f45 -> {
                val end = start + size
                // end >= start catches a negative size read from an extended size int, and end <=
                // dataSize rejects an object claiming more bytes than remain. Example: start 100,
                // size 20 needs dataSize of at least 120.
                if (end >= start && end <= parcel.dataSize()) {
                    return end
                }
                val overreadResult = "Size read is invalid start=$start end=$end"
                val error = ParcelReadException(overreadResult, parcel)
                throw error
            }

            else -> {
                val trailer =
                    "Expected object header. Got 0x${Integer.toHexString(header)}"
                throw ParcelReadException(trailer, parcel)
            }
        }
    }

    /**
     * A null token never matches, not even a null entry in ignored, because only an explicit true
     * from the safe call counts.
     */
    fun anyIgnoreCaseMatch(tokens: List<String?>, ignored: List<String?>): Boolean {
        for (extendUrlConfig in tokens) {
            for (subscription in ignored) {
                if (extendUrlConfig?.equals(subscription, true) == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reads the size from the header and fails unless it equals expectedSize, reporting the value
     * in decimal and hex.
     */
    fun validateSize(parcel: Parcel, headerSize: Int, expectedSize: Int) {
        val actual = readHeaderSize(parcel, headerSize)
        if (actual != expectedSize) {
            val message =
                "Expected size $expectedSize got $actual (0x${
                    Integer.toHexString(actual)
                })"
            throw ParcelReadException(message, parcel)
        }
    }

    /**
     * Walks the dependency graph breadth-first from workSpecId, removing from the list's front,
     * and marks each unfinished spec cancelled in its own database transaction.
     */
    fun cancelWorkRecursively(request: WorkStopRequest, workSpecId: String) {
        val trace: WorkDatabase = request.workDatabase
        val workSpecDao = trace.workSpecDao()
        val dependencyDao = trace.dependencyDao()
        val idsToProcess: MutableList<String> = mutableListOf()
        idsToProcess.add(workSpecId)

        while (!idsToProcess.isEmpty()) {
            val id = idsToProcess.removeAt(0)
            val state = workSpecDao.getState(id)
            // Specs already SUCCEEDED or FAILED keep their state; the transaction's result must be
            // a Number or the cast throws, and the count it gives is discarded.
            if (state != WorkState.SUCCEEDED && state != WorkState.FAILED) {
                (runInTransaction(workSpecDao.database, false, true) { connection ->
                    workSpecDao.setCancelledState(connection, id)
                } as Number).toInt()
            }
            // Dependents are queued even for finished specs, and no visited set is kept, so an id
            // reachable through two parents is processed twice.
            idsToProcess.addAll(dependencyDao.getDependentIds(id))
        }

        val process = request.processor
        // Recording the id and removing its worker happen together under the processor's lock; the
        // interrupt below runs after the lock is released.
        val worker = synchronized(process.lock) {
            WorkLogger.get().debug(WorkProcessor.TAG, "Processor cancelling $workSpecId")
            process.cancelledIds.add(workSpecId)
            process.cleanUpWorker(workSpecId)
        }
        WorkProcessor.interrupt(workSpecId, worker, 1)

        // Every listener receives the cancel for the root id only, not for the dependents walked
        // above.
        for (scheduler in request.listeners) {
            scheduler.cancel(workSpecId)
        }
    }

    /**
     * The key is checked first, so an entry with both null reports the key.
     */
    fun checkEntryNotNull(key: Any?, value: Any?) {
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        }
        if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    /**
     * Throws with shellState as the message when lazyMessage is false; true passes silently.
     */
    fun checkArgumentWithMessage(shellState: String, lazyMessage: Boolean) {
        if (!lazyMessage) {
            throw IllegalArgumentException(shellState)
        }
    }

    fun checkNonNegativeWithName(index: Int, name: String) {
        if (index < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $index")
        }
    }

    fun checkArgument(condition: Boolean) {
        if (!condition)
            throw IllegalArgumentException()
    }

    /**
     * Compares a size the caller already read, touching the parcel only to build the exception.
     */
    fun validateSizeEnd(parcel: Parcel, actualSize: Int, expectedSize: Int) {
        if (
            actualSize == expectedSize
        ) return
        val message =
            "Expected size $expectedSize got $actualSize (0x${
                Integer.toHexString(actualSize)
            })"
        throw ParcelReadException(message, parcel)
    }

    fun checkNonNegative(index: Int) {
        if (index < 0)
            throw IllegalArgumentException()
    }

    /**
     * Both bounds are inclusive: index equal to start or to end passes.
     */
    fun checkInRange(name: String, index: Int, start: Int, end: Int) {
        if (index < start) {
            val varDecl =
                "$name is out of range of [$start, $end] (too low)"
            throw IllegalArgumentException(varDecl)
        }
        if (index > end) {
            val varDecl =
                "$name is out of range of [$start, $end] (too high)"
            throw IllegalArgumentException(varDecl)
        }
    }

    fun checkNotNull(loggerContext: Any?, message: String) {
        if (loggerContext != null) return
        throw NullPointerException(message)
    }

    /**
     * The position must equal end exactly, so reading too few bytes fails just like reading too
     * many.
     */
    fun checkNoOverread(parcel: Parcel, end: Int) {
        if (parcel.dataPosition() == end) {
            return
        }

        val trace = "Overread allowed size end=$end"
        throw ParcelReadException(trace, parcel)
    }

    fun checkStateWithMessage(shellState: String, lazyMessage: Boolean) {
        if (!lazyMessage) {
            throw IllegalStateException(shellState)
        }
    }

    /**
     * Zero size means an absent bundle; otherwise the position is forced to the field's end after
     * readBundle.
     */
    fun readBundle(parcel: Parcel, headerSize: Int): Bundle? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val bundle = parcel.readBundle()
        parcel.setDataPosition(start + rawSize)
        return bundle
    }

    fun readByteArray(parcel: Parcel, headerSize: Int): ByteArray? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val array = parcel.createByteArray()
        parcel.setDataPosition(start + rawSize)
        return array
    }

    /**
     * Layout is a count followed by that many byte arrays, each read by createByteArray, so
     * individual entries can be null.
     */
    fun readByteArrayArray(parcel: Parcel, headerSize: Int): Array<ByteArray?>? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        // A negative count makes arrayOfNulls throw before any element is read.
        val count = parcel.readInt()
        val array = arrayOfNulls<ByteArray?>(count)

        var i = 0
        while (i < count) {
            array[i] = parcel.createByteArray()
            i++
        }

        parcel.setDataPosition(start + rawSize)
        return array
    }

    fun readIntArray(parcel: Parcel, headerSize: Int): IntArray? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val array = parcel.createIntArray()
        parcel.setDataPosition(start + rawSize)
        return array
    }

    /**
     * Layout is a count followed by that many raw ints; a count of 0 with a non-zero size gives an
     * empty list, unlike a size of 0, which gives null.
     */
    fun readIntegerList(parcel: Parcel, headerSize: Int): ArrayList<Int>? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val result = ArrayList<Int>()
        val count = parcel.readInt()
        var i = 0
        while (i < count) {
            val n = parcel.readInt()
            result.add(n)
            i++
        }
        parcel.setDataPosition(start + rawSize)
        return result
    }

    /**
     * The creator reads from the current position and the result is cast to Parcelable; the
     * position is then set to the field's end whatever the creator consumed.
     */
    fun readParcelable(parcel: Parcel, headerSize: Int, creator: Parcelable.Creator<*>): Parcelable? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val result = creator.createFromParcel(parcel) as Parcelable
        parcel.setDataPosition(start + rawSize)
        return result
    }

    fun readString(parcel: Parcel, headerSize: Int): String? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val string = parcel.readString()
        parcel.setDataPosition(start + rawSize)
        return string
    }

    fun readStringArray(parcel: Parcel, headerSize: Int): Array<String>? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val result = parcel.createStringArray()
        parcel.setDataPosition(start + rawSize)
        return result
    }

    fun readStringList(parcel: Parcel, headerSize: Int): ArrayList<String>? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val result = parcel.createStringArrayList()
        parcel.setDataPosition(start + rawSize)
        return result
    }

    /**
     * Same layout rule as the other readers: null for size 0, otherwise createTypedArray with the
     * creator, then a jump to the field's end.
     */
    fun <T> readTypedArray(parcel: Parcel, headerSize: Int, creator: Parcelable.Creator<T>): Array<T>? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val typedArray = parcel.createTypedArray(creator)
        parcel.setDataPosition(start + rawSize)
        return typedArray
    }

    fun <T> readTypedList(parcel: Parcel, headerSize: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
        val rawSize = readHeaderSize(parcel, headerSize)
        val start = parcel.dataPosition()
        if (rawSize == 0) {
            return null
        }
        val typedList = parcel.createTypedArrayList(creator)
        parcel.setDataPosition(start + rawSize)
        return typedList
    }

    /**
     * Accepts upper- and lower-case hex, since Character.digit with radix 16 handles both; an odd
     * length or any non-hex character throws.
     */
    fun hexToBytes(handle: String): ByteArray? {
        if (handle.length % 2 != 0) {
            throw IllegalArgumentException("Expected a string of even length")
        }
        val len = handle.length / 2
        val data = ByteArray(len)
        for (idx in 0 until len) {
            val high = Character.digit(handle[idx * 2], 16)
            val low = Character.digit(handle[idx * 2 + 1], 16)
            if (high == -1 || low == -1) {
                throw IllegalArgumentException("input is not hexadecimal")
            }
            // Example: "0aff" gives 0*16+10 = 10 and 15*16+15 = 255, stored as the bytes 10 and
            // -1.
            data[idx] = (high * 16 + low).toByte()
        }
        return data
    }

    /**
     * Returns the source unchanged when it is already a wrapper, or a decorator whose lock is the
     * EMPTY_TAG instance itself (checked by identity); anything else gets a new decorator around
     * it.
     */
    fun ensureWrapped(completer: KeysetSource): KeysetSource {
        return when {
            completer is KeysetWrapper -> completer
            completer is KeysetDecorator && completer.lock === EMPTY_TAG -> completer
            else -> KeysetDecorator(completer, EMPTY_TAG)
        }
    }

    /**
     * Each byte is masked to 0..255 and split into two lower-case digits: byte -1 becomes 255,
     * giving "ff".
     */
    fun bytesToHex(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val value = b.toInt() and 0xff
            builder.append("0123456789abcdef"[value / 16])
            builder.append("0123456789abcdef"[value % 16])
        }
        return builder.toString()
    }

    /**
     * Channel id and name come from manifest metadata, with blank or missing values replaced by
     * the built-in defaults.
     */
    fun getOrCreateNotificationChannel(context: Context): String {
        val metaData: BaseBundle = getApplicationMetaData(context)
        val channelId = metaData.getString("com.google.firebase.messaging.default_notification_channel_id")
            ?.takeIf { !it.isBlank() } ?: "fcm_default_channel"
        val channelName = metaData.getString("com.google.firebase.messaging.default_notification_channel_name")
            ?.takeIf { !it.isBlank() } ?: "Default"
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is returned as it stands; the settings below apply only when the
        // channel is first created.
        if (manager.getNotificationChannel(channelId) != null) {
            return channelId
        }
        // New channels get high importance, public lock-screen visibility, lights, vibration and
        // the default notification sound.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        channel.description = ""
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setSound(
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()
        )
        manager.createNotificationChannel(channel)
        return channel.id
    }

    /**
     * Matching is exact and case-sensitive; any other spelling throws IllegalArgumentException.
     */
    fun parseTlsVersion(version: String): TlsProtocol {
        return when (version) {
            "TLSv1.3" -> TlsProtocol.TLS_1_3
            "TLSv1.2" -> TlsProtocol.TLS_1_2
            "TLSv1.1" -> TlsProtocol.TLS_1_1
            "TLSv1" -> TlsProtocol.TLS_1_0
            "SSLv3" -> TlsProtocol.SSL_3_0
            else -> throw IllegalArgumentException("Unexpected TLS version: $version")
        }
    }

    @Throws(GeneralSecurityException::class)
    fun getNamedEntry(name: String): KeysetHolder {
        val registry = NameRegistry.instance
        // The existence check and the lookup happen under the registry's monitor, so another
        // thread synchronizing on the registry cannot remove the name between them.
        val entry = synchronized(registry) {
            if (!registry.entries.containsKey(name)) {
                throw GeneralSecurityException("Name $name does not exist")
            }
            registry.entries[name]
        }
        return KeysetHolder(entry, 10.toByte())
    }

}
