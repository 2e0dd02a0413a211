/*
 * Value type for a messaging event recording that a conversation was opened at a timestamp.
 * Equality and hashing cover all three fields, so two events compare by content.
 */
package unnamed

class ConversationOpened(
    val timestamp: Long,
    val id: String,
    val conversationId: String?
) : MessagingEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationOpened) return false

        if (id != other.id) return false
        if (conversationId != other.conversationId) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null conversationId contributes 0, which keeps hashCode consistent with equals
        // treating two nulls as equal.
        result = 31 * result + (conversationId?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().run {
            append("ConversationOpened(id=")
            append(id)
            append(", conversationId=")
            append(conversationId)
            append(", timestamp=")
            append(timestamp)
            append(')')
            toString()
        }
    }

}
