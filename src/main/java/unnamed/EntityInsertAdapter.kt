package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.SystemClock
import android.util.Base64
import java.io.File
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation

/**
 * Besides the two SQL hooks, subclasses implement mode, state and view callbacks that the insert
 * methods here never call.
 */
abstract class EntityInsertAdapter<T> {
    abstract fun bind(statement: SqlStatement, entity: T)
    abstract fun createQuery(): String

    abstract fun setMode(value: Int)

    abstract fun isActive(): Boolean

    abstract fun isReady(): Boolean

    abstract fun attach(activity: androidx.fragment.app.p)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setVisible(visible: Boolean)

    abstract fun reset()

    abstract fun setOption(value: Int)

    fun insert(connection: SqlConnection, entity: T?) {
        if (entity == null) {
            return
        }
        // The query text is fetched anew on every call, and use closes the statement even when
        // bind or step throws.
        connection.prepare(createQuery()).use {
            bind(it, entity)
            it.step()
        }
    }

    /**
     * Returns the rowid of the row just inserted, or -1 when entity is null or the statement
     * changed no rows.
     */
    fun insertAndGetId(connection: SqlConnection, entity: T?): Long {
        if (entity != null) {
            connection.prepare(createQuery()).use { statement ->
                bind(statement, entity)
                statement.step()
            }
            // Checked only after the insert statement is closed. Without this check,
            // last_insert_rowid would report the rowid of an earlier insert on the same connection
            // whenever this one inserted nothing.
            if (ConnectionStats.totalChangedRows(connection) != 0) {
                connection.prepare("SELECT last_insert_rowid()").use { stmt ->
                    stmt.step()
                    // Returning from inside use still closes the statement first.
                    return stmt.getLong(0)
                }
            }
        }
        return -1L
    }

    companion object {
        @JvmField
        val EMPTY_CONTINUATIONS: Array<Continuation<*>> = emptyArray()

        // 16-byte key that obfuscateWithRandomKey mixes with a random salt.
        @JvmField
        val XOR_KEY = ByteArray(16)

        /**
         * XORs a range of bytes from x with the same range of bytes in y and returns the result.
         */
        @JvmStatic
        fun xorRange(x: ByteArray, offset: Int, y: ByteArray, length: Int): ByteArray? {
            // The bounds are written as subtractions so that offset + length cannot overflow. For
            // an x of size 10 and length 4, offset 6 passes and offset 7 fails. y only needs
            // length bytes because it is read from index 0.
            if (length >= 0 && x.size - length >= offset && y.size - length >= 0) {
                val ret = ByteArray(length)
                for (i in 0 until length) {
                    ret[i] = (x[i + offset].toInt() xor y[i].toInt()).toByte()
                }
                return ret
            }
            // The null return is reached only if Failures.illegalArgument returns instead of
            // throwing.
            Failures.illegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            return null
        }

        /**
         * XORs x and y, which must have the same length.
         */
        @JvmStatic
        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray? {
            // Equal lengths with offset 0 always satisfy the range check in xorRange, so the
            // result has x.size bytes.
            if (x.size == y.size) {
                return xorRange(x, 0, y, x.size)
            }
            Failures.illegalArgument("The lengths of x and y should match.")
            return null
        }

        @JvmStatic
        fun getAppFilesDir(context: Context): File? {
            // Retry once after a short pause if getFilesDir returns null.
            val filesDir = context.filesDir
            if (filesDir == null) {
                SystemClock.sleep(100L)
                val retried = context.filesDir
                if (retried != null) {
                    return retried
                }
                // A second null is reported to Failures.illegalState, and the caller gets null if
                // that call returns.
                Failures.illegalState("getFilesDir returned null twice.")
                return null
            }
            return filesDir
        }

        @JvmStatic
        fun obfuscateWithRandomKey(toObfuscate: ByteArray): ByteArray {
            // A fresh 4-byte salt is mixed into the key and appended to the output.
            val randomKey = ByteArray(4)
            SecureRandom().nextBytes(randomKey)

            // The output is four bytes longer than the input. A 10-byte input yields 14 bytes,
            // with the payload at indexes 0 to 9 and the salt at 10 to 13.
            val obfuscated = ByteArray(toObfuscate.size + 4)
            val length = toObfuscate.size

            val xorKey = ByteArray(16)
            // The 4-byte salt repeats across the 16-byte key, so key byte 5 is XOR_KEY[5] xor
            // salt[1].
            for (i in 0 until 16) {
                xorKey[i] = (XOR_KEY[i].toInt() xor randomKey[i % 4].toInt()).toByte()
            }

            // The key repeats every 16 bytes, so payload byte 17 uses key byte 1.
            for (i in 0 until length) {
                obfuscated[i] = (toObfuscate[i].toInt() xor xorKey[i % 16].toInt()).toByte()
            }

            // Because XOR undoes itself, a reader can take the last four bytes as the salt,
            // rebuild the same key from XOR_KEY and XOR the payload again to restore the input.
            System.arraycopy(randomKey, 0, obfuscated, toObfuscate.size, 4)
            return obfuscated
        }

        @JvmStatic
        fun encodeToBase64String(toObfuscate: ByteArray): String {
            return try {
                val base64 = Base64.encode(obfuscateWithRandomKey(toObfuscate), Base64.NO_WRAP)
                String(base64, StandardCharsets.UTF_8)
            } catch (e: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun concatenate(vararg arrays: ByteArray): ByteArray? {
            // Called with no arguments, this produces an empty array.
            var totalLength = 0
            for (array in arrays) {
                // Comparing against Int.MAX_VALUE minus the array size keeps the sum from
                // wrapping. A running total of 2,000,000,000 plus a 200,000,000-byte array fails,
                // because the limit at that point is 1,947,483,647.
                if (totalLength > Int.MAX_VALUE - array.size) {
                    ArrayFailures.fail("exceeded size limit")
                    return null
                }
                totalLength += array.size
            }
            val result = ByteArray(totalLength)
            var offset = 0
            for (array in arrays) {
                // The second pass copies each array at the running offset, keeping argument order.
                System.arraycopy(array, 0, result, offset, array.size)
                offset += array.size
            }
            return result
        }

        /**
         * Looks up the serializer of a class: enums, companion, object instance,
         * named companion, generated nested serializer and polymorphic fallback, in that order.
         */
        @JvmStatic
        fun findSerializer(klass: Class<*>, vararg typeArgsSerializers: Serializer<*>): Serializer<*>? {
            // Enums get a serializer built from their constants. An enum annotated with
            // SerializableWith or PolymorphicMarker instead falls through to the lookups below.
            if (klass.isEnum && klass.getAnnotation(SerializableWith::class.java) == null &&
                klass.getAnnotation(PolymorphicMarker::class.java) == null
            ) {
                val enumConstants = klass.enumConstants
                val canonicalName = klass.canonicalName
                @Suppress("UNCHECKED_CAST")
                return EnumValuesSerializer(canonicalName, enumConstants as Array<Enum<*>>)
            }

            val companionArgs = Arrays.copyOf(typeArgsSerializers, typeArgsSerializers.size)
            var companion: Any? = null
            // A missing or unreadable Companion field is swallowed and leaves companion null, so
            // lookup moves on to the next strategy.
            try {
                val companionField = klass.getDeclaredField("Companion")
                companionField.isAccessible = true
                companion = companionField.get(null)
            } catch (e: Throwable) {
            }
            val companionSerializer =
                if (companion == null) null else invokeSerializerGetter(companion, *companionArgs)
            if (companionSerializer != null) {
                return companionSerializer
            }

            // Objects: a single static INSTANCE field of the class's own type with a unique serializer() method.
            val canonicalName = klass.canonicalName
            var objectSerializer: Serializer<*>? = null
            // Classes without a canonical name, such as anonymous and local classes, and classes
            // under java. or kotlin. are not searched for an INSTANCE field.
            if (canonicalName != null && !canonicalName.startsWith("java.") && !canonicalName.startsWith("kotlin.")) {
                var instanceField: Field? = null
                var fieldFound = false
                // A static INSTANCE field typed as the class itself is accepted only if it matches
                // once. A second match clears the choice and ends the loop.
                for (field in klass.declaredFields) {
                    if (field.name == "INSTANCE" && field.type == klass && Modifier.isStatic(field.modifiers)) {
                        if (fieldFound) {
                            instanceField = null
                            break
                        }
                        fieldFound = true
                        instanceField = field
                    }
                }
                if (instanceField != null) {
                    val instance = instanceField.get(null)
                    var serializerMethod: Method? = null
                    var methodFound = false
                    // methods covers public members, including inherited ones. A candidate must
                    // take no parameters and declare exactly Serializer as its return type, and
                    // two candidates cancel each other.
                    for (method in klass.methods) {
                        if (method.name == "serializer" && method.parameterTypes.isEmpty() &&
                            method.returnType == Serializer::class.java
                        ) {
                            if (methodFound) {
                                serializerMethod = null
                                break
                            }
                            methodFound = true
                            serializerMethod = method
                        }
                    }
                    if (serializerMethod != null) {
                        val result = serializerMethod.invoke(instance)
                        // A result that is not a Serializer is dropped, and lookup continues.
                        if (result is Serializer<*>) {
                            objectSerializer = result
                        }
                    }
                }
            }
            if (objectSerializer != null) {
                return objectSerializer
            }

            val namedCompanionArgs = Arrays.copyOf(typeArgsSerializers, typeArgsSerializers.size)
            var namedCompanionClass: Class<*>? = null
            // The first nested class carrying NamedCompanionMarker gives the name of the static
            // field holding the companion instance. Any failure reading that field gives null.
            for (declared in klass.declaredClasses) {
                if (declared.getAnnotation(NamedCompanionMarker::class.java) != null) {
                    namedCompanionClass = declared
                    break
                }
            }
            val namedCompanion: Any? =
                if (namedCompanionClass != null) {
                    val simpleName = namedCompanionClass.simpleName
                    try {
                        val companionField = klass.getDeclaredField(simpleName)
                        companionField.isAccessible = true
                        companionField.get(null)
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    null
                }
            var generatedSerializer: Serializer<*>? =
                if (namedCompanion == null) null else invokeSerializerGetter(namedCompanion, *namedCompanionArgs)
            // Without a named-companion serializer, a single nested class whose simple name is
            // $serializer is searched for a public INSTANCE read statically. A missing field
            // yields null, while other reflection errors propagate.
            if (generatedSerializer == null) {
                generatedSerializer =
                    try {
                        // A single nested class named "$serializer" exposing INSTANCE.
                        var serializerClass: Class<*>? = null
                        var classFound = false
                        for (declared in klass.declaredClasses) {
                            if (declared.simpleName == "\$serializer") {
                                if (classFound) {
                                    serializerClass = null
                                    break
                                }
                                classFound = true
                                serializerClass = declared
                            }
                        }
                        val instance = serializerClass?.getField("INSTANCE")?.get(null)
                        instance as? Serializer<*>
                    } catch (e: NoSuchFieldException) {
                        null
                    }
            }
            if (generatedSerializer != null) {
                return generatedSerializer
            }

            // As a last resort, a class marked PolymorphicMarker, or one whose SerializableWith
            // names PolymorphicClassSerializer, gets a PolymorphicClassSerializer. Anything else
            // yields null.
            if (klass.getAnnotation(PolymorphicMarker::class.java) == null) {
                val annotation = klass.getAnnotation(SerializableWith::class.java)
                if (annotation == null || annotation.with != PolymorphicClassSerializer::class) {
                    return null
                }
            }
            return PolymorphicClassSerializer(klass.kotlin)
        }

        @JvmStatic
        fun createExecutor(daemon: Boolean): ExecutorService {
            // Pool size is availableProcessors minus one, clamped to 2..4. One core gives 2
            // threads, four cores give 3 and eight cores give 4.
            val threadFactory = PoolThreadFactory(daemon)
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                threadFactory
            )
        }

        @JvmStatic
        fun createDatabaseBuilder(context: Context, klass: Class<*>, name: String): DatabaseBuilder? {
            // isBlank rejects empty and whitespace-only names. The exact name :memory: is rejected
            // separately because SQLite treats it as an in-memory database.
            if (!name.isBlank()) {
                if (name != ":memory:") {
                    return DatabaseBuilder(context, klass, name)
                }
                Failures.illegalArgument("Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                return null
            }
            Failures.illegalArgument("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            return null
        }

        @JvmStatic
        fun getOrDefault(store: KeyedStore, key: StoreKey, defaultValue: Serializable): Any? {
            // A null from store.get, whatever its cause, is replaced by defaultValue.
            return store.get(key) ?: defaultValue
        }

        @JvmStatic
        fun getSigningCertSha1(context: Context, packageName: String): ByteArray? {
            val info: PackageInfo = PackageManagerWrappers.of(context).getPackageInfo(64, packageName)

            val signatures: Array<Signature>? = info.signatures
            // Only a package with exactly one signature is hashed; no signatures or several give
            // null.
            if (signatures != null && signatures.size == 1) {
                var md: MessageDigest? = null
                // Up to two attempts are made to obtain a SHA1 digest. NoSuchAlgorithmException is
                // swallowed each time, and null is returned if both attempts fail.
                for (i in 0 until 2) {
                    try {
                        md = MessageDigest.getInstance("SHA1")
                        if (md != null) {
                            break
                        }
                    } catch (e: NoSuchAlgorithmException) {
                    }
                }
                if (md == null) {
                    return null
                }
                // The digest covers the encoded certificate bytes and is 20 bytes long for SHA-1.
                return md.digest(signatures[0].toByteArray())
            }
            return null
        }

        @JvmStatic
        fun saturatedDuration(value: Long): Long {
            // Only the sign matters: negative input maps to NEG_INFINITE, and zero or positive
            // input maps to INFINITE.
            if (value < 0L) {
                return DurationMath.NEG_INFINITE
            }
            return DurationMath.INFINITE
        }

        @JvmStatic
        fun invokeSerializerGetter(target: Any, vararg serializers: Serializer<*>): Serializer<*>? {
            try {
                // One Serializer parameter type is used per argument. Two serializers look up
                // serializer(Serializer, Serializer), and none look up serializer().
                val parameterTypes: Array<Class<*>> =
                    if (serializers.isEmpty()) {
                        emptyArray()
                    } else {
                        Array(serializers.size) { Serializer::class.java }
                    }
                // getDeclaredMethod searches only the target's runtime class, not its supertypes.
                // A missing method or a non-Serializer result returns null.
                val result = target.javaClass
                    .getDeclaredMethod("serializer", *Arrays.copyOf(parameterTypes, parameterTypes.size))
                    .invoke(target, *Arrays.copyOf(serializers, serializers.size))
                if (result is Serializer<*>) {
                    return result
                }
            } catch (e: NoSuchMethodException) {
            } catch (e: InvocationTargetException) {
                // An exception thrown inside the getter is rethrown in a new
                // InvocationTargetException. It carries the underlying cause and that cause's
                // message, or the original message when the cause has none.
                val cause = e.cause
                if (cause != null) {
                    throw InvocationTargetException(cause, cause.message ?: e.message)
                }
                throw e
            }
            return null
        }

        @JvmStatic
        fun wrapSupplier(supplier: ValueSupplier): ValueSupplier {
            // Suppliers already wrapped by either wrapper come back unchanged, so repeated calls
            // never nest wrappers. Other Serializable suppliers get the serializable wrapper, and
            // the rest get a WrappedSupplier delegating to them.
            if (supplier !is WrappedSupplier) {
                if (supplier is SerializableWrappedSupplier) {
                    return supplier
                }
                if (supplier is Serializable) {
                    return SerializableWrappedSupplier(supplier)
                }
                val wrapper = WrappedSupplier()
                wrapper.delegate = supplier
                return wrapper
            }
            return supplier
        }

        /**
         * Difference of two nanosecond readings; on overflow it is rebuilt from millisecond and
         * nanosecond parts, or saturated.
         */
        @JvmStatic
        fun originsDifference(mark: Long, origin: Long): Long {
            val unit = DurationScale.NANOSECONDS
            val diff = mark - origin
            // This is a signed overflow test. The expression is negative only when mark and origin
            // differ in sign and diff took origin's sign. For example, mark Long.MAX_VALUE and
            // origin -1 wrap diff to Long.MIN_VALUE.
            if (((diff xor mark) and (diff xor origin).inv()) < 0L) {
                val millis = DurationScale.MILLISECONDS
                if (unit < millis) {
                    // Splitting into whole milliseconds and sub-millisecond remainders keeps both
                    // subtractions in range. For mark Long.MAX_VALUE and origin -1, millisDiff is
                    // 9,223,372,036,854 and nanosDiff is 775,807 - (-1) = 775,808.
                    val millisDiff = mark / 1000000L - origin / 1000000L
                    val nanosDiff = mark % 1000000L - origin % 1000000L
                    return DurationMath.add(Durations.of(millisDiff, millis), Durations.of(nanosDiff, unit))
                }
                // A wrapped diff has the opposite sign to the true difference. saturatedDuration
                // picks its infinity from that flipped sign, and DurationMath.negate is then
                // applied.
                return DurationMath.negate(saturatedDuration(diff))
            }
            // Without overflow, the raw difference is taken directly as a nanosecond duration.
            return Durations.of(diff, unit)
        }

        @JvmStatic
        fun toRecord(source: IntValuesSource?): IntValuesRecord? {
            if (source != null) {
                val first = source.first()
                val second = source.second()
                val third = source.third()
                val fourth = source.fourth()
                val fifth = source.fifth()
                val sixth = source.sixth()
                val seventh = source.seventh()
                val eighth = source.eighth()
                val ninth = source.ninth()
                val tenth = source.tenth()
                val eleventh = source.eleventh()
                val twelfth = source.twelfth()
                // fourteenth is read before thirteenth, so the getters run in that order, but the
                // constructor still receives the values in numeric order.
                val fourteenth = source.fourteenth()
                val thirteenth = source.thirteenth()
                val fifteenth = source.fifteenth()
                return IntValuesRecord(
                    first, second, third, fourth, fifth, sixth, seventh, eighth, ninth,
                    tenth, eleventh, twelfth, thirteenth, fourteenth, fifteenth
                )
            }
            return null
        }

        /**
         * XORs length bytes of x with the corresponding bytes of y into out.
         */
        @JvmStatic
        fun xorBuffers(out: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
            // All three buffers must have at least length bytes remaining. Each get and put
            // advances that buffer's position, so on success every position moves by length, and
            // on failure none moves.
            if (length >= 0 && x.remaining() >= length && y.remaining() >= length && out.remaining() >= length) {
                for (i in 0 until length) {
                    out.put((x.get().toInt() xor y.get().toInt()).toByte())
                }
                return
            }
            Failures.illegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
        }
    }
}
