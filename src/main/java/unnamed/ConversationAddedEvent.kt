/*
 * A conversation event that carries the id of an added conversation.
 */
package unnamed

data class ConversationAddedEvent(val conversationId: String) : ConversationEvent {
    override fun toString(): String = "ConversationAdded(conversationId=$conversationId)"
}
