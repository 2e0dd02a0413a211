/*
 * Wraps a preference key so keys compare, hash and print as their string, which lets them serve as
 * map keys.
 */
package unnamed

/**
 * Equality and hashing use only value, and toString returns it unchanged.
 */
class PreferenceKey(val value: String) {
    override fun equals(other: Any?): Boolean {
        return other is PreferenceKey && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
