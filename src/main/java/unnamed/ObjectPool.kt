/*
 * One object whose untyped items field takes a different role depending on the constructor. It can
 * be a fixed-capacity stack of reusable instances, a set of objects being serialized with size as
 * the depth limit, a migration callback, a sparse array of pairs, or a four-int key for
 * writeBytes. Each method casts items to the type it needs, so a method works only on an instance
 * built for that role; on any other instance the cast throws ClassCastException. Serialization
 * turns arbitrary values into maps, lists and simple values, logging through a Sentry ILogger when
 * it meets a cycle, excess depth or a failure.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.util.JsonSerializationUtils
import java.io.File
import java.lang.reflect.Modifier
import java.net.InetAddress
import java.net.URI
import java.util.Calendar
import java.util.Currency
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray

open class ObjectPool : Pool {

    /**
     * Depending on the role, this is the item count in the pool, the maximum serialization depth,
     * or the starting left word for writeBytes.
     */
    var size = 0

    var items: Any? = null

    constructor()

    constructor(size: Int, items: IntArray) {
        // Only a four-int key is accepted; any other length throws IllegalArgumentException, with
        // the length in its message.
        if (items.size == 4) {
            this.size = size
            this.items = items
        } else {
            throw IllegalArgumentException(StringResolver.resolve("") + items.size + StringResolver.resolve(""))
        }
    }

    constructor(size: Int, flags: Byte) {
        // Flag 2 stores only size and leaves items null. Flag 3 creates the serialization set and
        // uses size as the depth limit. Any other flag creates an empty pool with size slots,
        // leaving the size field at 0.
        when (flags) {
            2.toByte() -> this.size = size
            3.toByte() -> {
                items = HashSet<Any?>()
                this.size = size
            }
            else -> {
                // A pool needs at least one slot, so a size of zero or less ends in a thrown
                // exception.
                if (size <= 0) {
                    CoroutineErrors.argumentError("The max pool size must be > 0")
                    throw NullPointerException()
                }
                items = Array<Any?>(size) { null }
            }
        }
    }

    /**
     * Takes the flag-2 path first and then sets items to the callback, which dispatch needs.
     */
    constructor(items: MigrationCallback, size: Int) : this(size, 2) {
        this.items = items
    }

    /**
     * The raw database is wrapped before it is forwarded, and both ints are passed on unchanged.
     */
    fun dispatch(item: MigrationDatabase?, t: Int, i: Int) {
        (items as MigrationCallback).onMigrate(DatabaseWrapper(item), t, i)
    }

    /**
     * Pops from the top like a stack. With size 2, slot 1 is returned and cleared so the pool
     * keeps no stale reference. An empty pool returns null.
     */
    override fun acquire(): Any? {
        val elements = items as Array<Any?>
        val size = this.size
        if (size <= 0) return null
        val index = size - 1
        val instance = elements[index]
        elements[index] = null
        this.size--
        return instance
    }

    override fun release(instance: Any?): Boolean {
        val elements = items as Array<Any?>
        val size = this.size
        // Duplicates are found by identity in a linear scan, so objects that are equal but
        // distinct can both be pooled.
        for (index in 0 until size) {
            if (elements[index] === instance) {
                CoroutineErrors.stateError("Already in the pool!")
                return false
            }
        }
        val size2 = this.size
        // When every slot is full, the instance is not stored and false is returned.
        if (size2 < elements.size) {
            elements[size2] = instance
            this.size = size2 + 1
            return true
        }
        return false
    }

    /**
     * Synchronized so that the get and the remove happen together. A missing key returns null and
     * removes nothing.
     */
    @Synchronized
    fun takePair(i: Int): Pair<*, *>? {
        val array = items as SparseArray<Pair<*, *>>
        val obj: Pair<*, *>? = array.get(i)
        array.remove(i)
        return obj
    }

    fun serializeMap(logger: ILogger, map: Map<Any?, Any?>): HashMap<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        // Keys are stringified, so keys with the same toString overwrite each other, and a null
        // key throws at the !! check. Null values stay null without recursing.
        for (key in map.keys) {
            val value = map[key]
            if (value != null) {
                hashMap[key!!.toString()] = serializeValue(logger, value)
            } else {
                hashMap[key!!.toString()] = null
            }
        }
        return hashMap
    }

    fun serializeValue(logger: ILogger, o: Any?): Any? {
        val queue = items as HashSet<Any?>
        if (o == null) {
            return null
        }
        // Simple types are returned as they are or as their string form, without touching the set.
        if (o is Char) {
            return o.toString()
        }
        if (o is Number) {
            return o
        }
        if (o is Boolean) {
            return o
        }
        if (o is String) {
            return o
        }
        if (o is Locale) {
            return o.toString()
        }
        if (o is AtomicIntegerArray) {
            return JsonSerializationUtils.atomicIntegerArrayToList(o)
        }
        if (o is AtomicBoolean) {
            return o.get()
        }
        if (o is URI) {
            return o.toString()
        }

        if (o is InetAddress) {
            return o.toString()
        }
        if (o is UUID) {
            return o.toString()
        }
        if (o is Currency) {
            return o.toString()
        }
        if (o is Calendar) {
            return JsonSerializationUtils.calendarToMap(o)
        }
        if (o.javaClass.isEnum) {
            return o.toString()
        }
        // Membership uses equals and hashCode, so an object that equals one on the current path is
        // treated as a cycle.
        val cyclic = queue.contains(o)
        return if (cyclic) {
            logger.log(SentryLevel.INFO, "Cyclic reference detected. Calling toString() on object.")
            o.toString()
        } else {
            queue.add(o)
            // This is the depth check. With size 2, the root and a child fit, but a grandchild
            // makes the set size 3, so the grandchild is rendered with toString.
            if (queue.size > size) {
                queue.remove(o)
                logger.log(SentryLevel.INFO, "Max depth exceeded. Calling toString() on object.")
                return o.toString()
            }
            try {
                val serializedObject: Any? = if (o.javaClass.isArray) {
                    val o1 = o as Array<Any?>
                    val list = ArrayList<Any?>()
                    for (item in o1) {
                        val serializedItem = serializeValue(logger, item)
                        list.add(serializedItem)
                    }
                    list
                } else if (o is Collection<*>) {
                    val collection = o
                    val list = ArrayList<Any?>()
                    for (item in collection) {
                        val serializedItem = serializeValue(logger, item)
                        list.add(serializedItem)
                    }
                    list
                } else if (o is Map<*, *>) {
                    serializeMap(logger, o as Map<Any?, Any?>)
                } else {
                    // A plain object becomes a map of its fields; one with no serializable fields
                    // falls back to toString.
                    val serializedSubObject = serializeFields(logger, o)
                    if (serializedSubObject.isEmpty()) o.toString() else serializedSubObject
                }
                return serializedObject
            } catch (e: Exception) {
                logger.log(
                    SentryLevel.INFO,
                    "Not serializing object due to throwing sub-path.",
                    e
                )
                return null
            } finally {
                // Removing the object on exit limits cycle checks to ancestors, so a shared object
                // reached in two sibling branches is serialized both times.
                queue.remove(o)
            }
        }
    }

    fun serializeFields(logger: ILogger, o: Any): HashMap<String, Any?> {
        // Only fields declared on the runtime class itself are read; inherited fields are not.
        val declaredFields = o.javaClass.declaredFields
        val nonTransientOrStaticFields = HashMap<String, Any?>()
        for (field in declaredFields) {
            if (!Modifier.isTransient(field.modifiers) && !Modifier.isStatic(field.modifiers)) {
                val name = field.name
                try {
                    // Accessibility is reset only when the read succeeds. A field that cannot be
                    // read is logged and left out of the map.
                    field.isAccessible = true
                    nonTransientOrStaticFields[name] = serializeValue(logger, field[o])
                    field.isAccessible = false
                } catch (ignored: Exception) {
                    logger.log(SentryLevel.INFO, "Cannot access field " + name + ".")
                }
            }
        }
        return nonTransientOrStaticFields
    }

    companion object {

        @JvmStatic
        fun deleteDatabaseFile(name: String) {
            // In-memory and blank names refer to no file, so the method returns before logging or
            // deleting.
            if (name.equals(":memory:", ignoreCase = true)) {
                return
            }
            if (name.trim { it <= ' ' }.isEmpty()) {
                return
            }
            Log.w("SupportSQLite", "deleting the database file: $name")
            try {
                SQLiteDatabase.deleteDatabase(File(name))
            } catch (e: Exception) {
                /* print warning and ignore exception */
                Log.w("SupportSQLite", "delete failed: ", e)
            }
        }
    }

    /**
     * Mixes size and value as a two-word block under the four-int key in items, looping until sum
     * reaches its fixed end value. It then writes count big-endian into key[0..3] and value1 into
     * key[4..7], so key must hold at least eight bytes.
     */
    fun writeBytes(value: Int, key: ByteArray) {
        var count = size
        var value1 = value
        var sum = 0
        // XTEA-style rounds over the two words, keyed by the four ints in items
        while (sum != -64255200) {
            val items = items as IntArray
            count += (((value1 shl 4) xor (value1 ushr 5)) + value1) xor (sum + items[sum and 3])
            sum += 1340169305
            value1 += (((count shl 4) xor (count ushr 5)) + count) xor (items[(sum ushr 11) and 3] + sum)
        }
        key[0] = count.shr(24).toByte()
        // Masking and then shifting left and right by 24 keeps only the low byte, giving the same
        // byte that toByte alone would.
        key[1] = count.shr(16).and(0xFF).shl(24).shr(24).toByte()
        key[2] = count.shr(8).and(0xFF).shl(24).shr(24).toByte()
        key[3] = count.and(0xFF).shl(24).shr(24).toByte()

        key[4] = value1.shr(24).toByte()
        key[5] = value1.shr(16).and(0xFF).shl(24).shr(24).toByte()
        key[6] = value1.shr(8).and(0xFF).shl(24).shr(24).toByte()
        key[7] = value1.and(0xFF).shl(24).shr(24).toByte()
    }
}
