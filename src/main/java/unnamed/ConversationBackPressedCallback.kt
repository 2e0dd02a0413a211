/*
 * Handles a back press by casting parent to the type that matches code and acting on it. Depending
 * on code, it sends a navigation event to a view model, reports the current conversation id, or
 * cancels a scope and finishes the activity. Any other code passes the callback itself to parent
 * as a WidgetAction.
 */
package unnamed

class ConversationBackPressedCallback(val parent: Any, val code: Byte) :
    DismissEvent(true) {
    override fun handleOnBackPressed() {
        when (code) {
            0x00.toByte() -> (parent as ConversationExtensionBottomSheetFragment).conversationExtensionViewModel.handleAction(NavigationEvent.EXTENSION_BACK_PRESSED)
            0x01.toByte() -> {
                // This callback is switched off before the id is reported, so it stays disabled
                // afterwards.
                isEnabled = false
                (parent as ViewModelHost).let {
                    // Null is passed when any link in the view-model chain is null.
                    it.onConversationIdChanged.invoke(it.conversationViewModel?.uiState?.st?.value?.conversation?.id)
                }
            }
            0x02.toByte() -> {
                (parent as ConversationModel).let {
                    if (it.isConversationsListVisible) {
                        cancelScope(it.conversationsListScreenViewModel.scope)
                    }
                    isEnabled = false
                    it.activity?.finish()
                }
            }
            0x03.toByte() -> {
                (parent as GuideArticleViewerBottomSheetFragment).guideArticleViewerViewModel.send(
                    NavigationEvent.ARTICLE_BACK_PRESSED
                )
            }
            else -> (parent as WidgetAction).invoke(this)
        }
    }
}
