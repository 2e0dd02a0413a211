/*
 * A conversation event carrying an id, a status and optional metadata; its string form is labelled
 * ConversationUpdated and lists all three fields.
 */
package unnamed

data class ConversationUpdated2(
    val conversationId: String,
    val status: ConversationStatus,
    val metadata: Map<String, Any?>?
) : ConversationEvent {
    override fun toString(): String {
        return "ConversationUpdated(conversationId=$conversationId, status=$status, metadata=$metadata)"
    }
}
