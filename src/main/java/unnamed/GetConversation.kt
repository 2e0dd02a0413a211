package unnamed

/**
 * Gets the details of a specific conversation.
 *
 * @property conversationId The ID of the conversation to fetch.
 */
public data class GetConversation(
    val conversationId: String
) : Action()
