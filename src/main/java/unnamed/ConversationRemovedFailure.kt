/*
 * Wraps a single Throwable as a MessageBase value with value semantics: two instances are equal
 * exactly when their causes are equal, hashCode is the cause's hash, and toString shows only the
 * cause.
 */
package unnamed

class ConversationRemovedFailure(@JvmField val cause: Throwable) : MessageBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val that: ConversationRemovedFailure? = if (other is ConversationRemovedFailure) other else null
        if (that == null) {
            return false
        }
        if (cause != that.cause) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return cause.hashCode()
    }

    override fun toString(): String {
        return "ConversationRemovedFailure(cause=$cause)"
    }

}
