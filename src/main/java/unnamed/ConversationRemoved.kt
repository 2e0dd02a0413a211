package unnamed

/**
 * A [ConversationEvent] sent when a conversation has been removed.
 *
 * @property conversationId The conversation ID of the conversation that has been removed.
 */
data class ConversationRemoved(
    val conversationId: String
) : ConversationEvent()
