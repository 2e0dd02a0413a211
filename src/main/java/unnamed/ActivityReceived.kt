/*
 * Conversation event carrying an id, the received activity, and its conversation.
 */
package unnamed

data class ActivityReceived(
    val conversationId: String,
    val activity: ActivityEvent,
    val conversation: Conversation
) : ConversationEvent
