/*
 * Stores a reference's arity, receiver, owner class, name and signature. Two references are equal
 * only when all of these and the derived flags match.
 */
package unnamed

import java.io.Serializable

open class ReflectiveFunctionReference(
    override val arity: Int,
    protected val receiver: Any?,
    private val owner: Class<*>?,
    private val name: String,
    private val signature: String,
    i: Int,
) : gj3, Serializable {
    private val isTopLevel: Boolean = false
    /**
     * Drops the lowest bit of i; for example, i = 5 gives flags 2.
     */
    private val flags: Int = i shr 1


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReflectiveFunctionReference) return false

        return  isTopLevel == other.isTopLevel &&
                arity == other.arity &&
                flags == other.flags &&
                receiver == other.receiver &&
                owner == other.owner &&
                name == other.name &&
                signature == other.signature
    }

    /**
     * Hashes the same fields that equals compares, so equal references hash alike; a null receiver
     * or owner contributes 0.
     */
    override fun hashCode(): Int {
        var result = receiver?.hashCode() ?: 0
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + signature.hashCode()
        result = 31 * result + isTopLevel.hashCode()
        result = 31 * result + arity
        result = 31 * result + flags
        return result
    }

    override fun toString(): String {
        return ly6.a(this)
    }

}
