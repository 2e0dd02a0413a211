/*
 * Holds the nullable arguments for opening a conversation screen; the start flag defaults to
 * false.
 */
package unnamed

data class ConversationFragmentScreen(val conversationId: String? = null, val proactiveId: Int? = null, val messagingScreenNavigation: ScreenNavigation? = null, val shouldStartDefaultConversation: Boolean? = false):
    NavigationScreen
