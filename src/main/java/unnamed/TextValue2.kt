package unnamed

/**
 * Equality and hashing use only value, and toString returns it unchanged.
 */
class TextValue2(val value: String) {
    override fun equals(other: Any?): Boolean {
        return other is TextValue2 && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
