/*
 * Pairs a nullable key with a mutable reference. Equality needs both to match, and the hash
 * combines the key's hash (0 when null) with the reference's hash.
 */
package unnamed

class KeyedReference(
    val key: Any?,
    var reference: ReferenceTarget
) {
    @Override
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is KeyedReference && other.key == key && other.reference == reference
    }

    @Override
    override fun hashCode(): Int {
        val num = HashUtils.combine(0, (key?.hashCode() ?: 0) * 31, 31)
        return reference.hashCode() + num
    }
}
