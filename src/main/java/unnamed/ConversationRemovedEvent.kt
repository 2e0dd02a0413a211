/*
 * Carries the id of a removed conversation as a ConversationEvent. Equality and hashing use only
 * that id, so two events for the same conversation compare equal.
 */
package unnamed

/**
 * Emitted when a conversation has been removed from conversations list.
 */
class ConversationRemovedEvent(val conversationId: String) : ConversationEvent() {
    override fun toString(): String {
        return "ConversationRemoved(conversationId=$conversationId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationRemovedEvent) return false
        val event = other
        if (conversationId != event.conversationId) return false
        return true
    }

    /**
     * Matches equals, which compares conversationId alone.
     */
    override fun hashCode(): Int {
        return conversationId.hashCode()
    }
}
