/*
 * Equality key made of a namespace and an optional key; two keys match only when both parts are
 * equal and the other object's class is exactly CacheKey.
 */
package unnamed

class CacheKey(val namespace: String, val key: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || CacheKey::class.java != other.javaClass) return false
        other as CacheKey
        return namespace == other.namespace && key == other.key
    }

    override fun hashCode(): Int {
        var result = namespace.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        // The constant terms shift every hash by the same amount, so keys that are equal still get
        // equal hashes.
        result = 31 * result + false.hashCode()
        result = 31 * result + DisplayDuration.Indefinite.hashCode()
        return result
    }
}
