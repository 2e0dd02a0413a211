/*
 * Holds a map of loosely typed values with string keys. Each constructor copies the source map, so
 * later edits to the source do not reach the bundle. The typed getters fall back to a default or
 * null when the stored value has another type. Equality and hashing compare array values by
 * content, so two bundles that hold equal arrays match. DEFAULT is one shared empty bundle, built
 * once in the companion and passed through DataChecks.check.
 */
package unnamed

import java.util.Arrays
import java.util.Collections
import java.util.Objects

class DataBundle2 {
    @JvmField
    val values: HashMap<String?, Any?>

    constructor(other: DataBundle2) {
        values = HashMap(other.values)
    }

    constructor(map: LinkedHashMap<String?, Any?>) {
        values = HashMap(map)
    }

    /**
     * Returns defaultValue when the key is missing, maps to null, or holds a non-Boolean value.
     * For example, a stored string "true" yields the default.
     */
    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        val fallback: Any = defaultValue
        val value = values[key]
        return (if (value is Boolean) value else fallback) as Boolean
    }

    fun unmodifiableValues(): Map<String?, Any?> {
        return Collections.unmodifiableMap(values)
    }

    fun getString(key: String?): String? {
        val value = values[key]
        if (value is String) {
            return value
        }
        return null
    }

    /**
     * True only for a non-null value whose class is String or a subtype. Because String is final,
     * this agrees with getString returning a non-null value.
     */
    fun hasStringValue(key: String?): Boolean {
        val value = values[key]
        return value != null && String::class.java.isAssignableFrom(value.javaClass)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other != null && DataBundle2::class.java == other.javaClass) {
                val otherValues = (other as DataBundle2).values
                val keys = values.keys
                // The key sets must match first, so a key mapped to null on one side and absent on
                // the other makes the bundles unequal.
                if (keys == otherValues.keys) {
                    for (key in keys) {
                        val mine = values[key]
                        val theirs = otherValues[key]
                        // Arrays are compared by content, everything else by equals
                        val same = if (mine != null && theirs != null) {
                            if (mine is Array<*> && theirs is Array<*>) {
                                ArrayEquality.areEqual(mine, theirs)
                            } else {
                                mine == theirs
                            }
                        } else {
                            // When at least one of the two values is null, they are equal only if
                            // both are null.
                            mine === theirs
                        }
                        if (!same) {
                            return false
                        }
                    }
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var hash = 0
        for (entry in values.entries) {
            val value = entry.value
            // An array entry mixes the key hash with deepHashCode to match the content-based
            // equals. Other entries use the Map.Entry hash, which is the key hash xor the value
            // hash. Summing makes the result independent of HashMap iteration order.
            hash += if (value is Array<*>) {
                Objects.hashCode(entry.key) xor Arrays.deepHashCode(value)
            } else {
                entry.hashCode()
            }
        }
        return hash * 31
    }

    override fun toString(): String {
        return "Data {" + values.entries.joinToString(transform = DataEntryFormatter(0.toByte())) + "}"
    }

    companion object {
        @JvmField
        val DEFAULT: DataBundle2

        init {
            val empty = DataBundle2(LinkedHashMap())
            DataChecks.check(empty)
            DEFAULT = empty
        }
    }
}
