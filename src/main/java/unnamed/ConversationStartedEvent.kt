/*
 * Describes a conversation start event; equality and hashing both cover timestamp, id and
 * conversationId, and the hash folds them with multiplier 31.
 */
package unnamed

data class ConversationStartedEvent(
    val timestamp: Long,
    val id: String,
    val conversationId: String
) : MessagingEvent() {

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + conversationId.hashCode()
        return result * 31 + timestamp.hashCode()
    }

    override fun toString(): String =
        "ConversationStarted(id=$id, conversationId=$conversationId, timestamp=$timestamp)"
}
