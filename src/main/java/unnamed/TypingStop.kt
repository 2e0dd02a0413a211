package unnamed

/**
 * A TypingEvent that the conversation collector turns into a TYPING_STOP action for the given
 * conversation.
 */
data class TypingStop(val conversationId: String) : TypingEvent()
