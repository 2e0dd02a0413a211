/*
 * A two-part key that treats enum parts by ordinal when hashing.
 */
package unnamed

class JoinedKey(private val left: Any, private val right: Any?) {

    override fun equals(other: Any?): Boolean {
        return other is JoinedKey && this.left == other.left && this.right == other.right
    }

    override fun hashCode(): Int {
        // Equal enums share an ordinal, so this stays consistent with equals. For example, an enum
        // with ordinal 2 and a null right gives 31*2+0 = 62.
        var result = left.enumHashCode()
        result = 31 * result + right.enumHashCode()
        return result
    }

    override fun toString() = "JoinedKey(left=$left, right=$right)"

    private fun Any?.enumHashCode(): Int = (this as? Enum<*>)?.ordinal ?: this.hashCode()
}
