/*
 * Request to load a conversation's messages that come before a timestamp. Equality and hashing are
 * based on both fields.
 */
package unnamed

class LoadMoreMessages(
    val conversationId: String,
    val beforeTimestamp: Double
) : MessageBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadMoreMessages) return false

        if (conversationId != other.conversationId) return false
        // Uses compareTo rather than != so NaN equals NaN and 0.0 differs from -0.0. This matches
        // Double.hashCode and keeps equal objects hashing equally.
        if (beforeTimestamp.compareTo(other.beforeTimestamp) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = conversationId.hashCode()
        result = 31 * result + beforeTimestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().run {
            append("LoadMoreMessages(conversationId=")
            append(conversationId)
            append(", beforeTimestamp=")
            append(beforeTimestamp)
            append(')')
            toString()
        }
    }

}
