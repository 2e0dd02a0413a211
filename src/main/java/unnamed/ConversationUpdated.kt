/*
 * Carries the updated conversation as one kind of postback result.
 */
package unnamed

internal data class ConversationUpdated(
    val conversation: Conversation
) : PostbackResult()
