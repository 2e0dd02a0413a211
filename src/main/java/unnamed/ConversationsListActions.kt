/*
 * Handles two screen events, chosen by mode: mode 0 dispatches ConversationOpened and then opens
 * the clicked conversation, and any other mode clears the error and then reloads.
 */
package unnamed

class ConversationsListActions(
    val screen: ConversationsListScreen,
    val mode: Byte
) : (Any?) -> Any? {

    override fun invoke(event: Any?): Any? {
        when (mode.toInt()) {
            0 -> {
                val click = event as ConversationItemClick
                screen.conversationsListScreenViewModel.dispatchAction(ConversationOpened)
                screen.navigateToConversation(click.conversationId)
            }
            else -> {
                screen.conversationsListScreenViewModel.dispatchAction(ClearError)
                screen.conversationsListScreenViewModel.dispatchAction(Reload)
            }
        }
        return Unit
    }
}
