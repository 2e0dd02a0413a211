/*
 * An Action carrying one conversation id; equality compares that id.
 */
package unnamed

data class GetWaitTimeForConversation(val conversationId: String) : Action()
