/*
 * Immutable value pairing a conversation's unread count with the overall unread total.
 */
package unnamed

data class ConversationUnreadCountChange(val totalUnreadMessagesCount: Int, val conversationId: String, val unreadCountInConversation: Int)
