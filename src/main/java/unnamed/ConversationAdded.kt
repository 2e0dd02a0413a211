/*
 * Action carrying the id of a conversation that was added.
 */
package unnamed

data class ConversationAdded(val conversationId: String): Action()
