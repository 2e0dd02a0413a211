/*
 * Carries a conversation's new status and optional metadata as an Action.
 */
package unnamed

data class ConversationUpdate(val conversationId: String, val status: ConversationStatus, val metadata: Map<String, Any>?) : Action()
