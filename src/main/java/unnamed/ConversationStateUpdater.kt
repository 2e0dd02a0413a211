/*
 * Turns values from the conversation UI into view-model actions or a fresh state, with kind
 * picking the case. Kind 0 sends a text change, which may be null, and kind 1 sends a submitted
 * text. Any other kind resets the given state's data to LoadState.IDLE and rebuilds the state with
 * the fragment's listeners attached.
 */
package unnamed

class ConversationStateUpdater(val viewModel: ConversationExtensionBottomSheetFragment, val kind: Byte) :
    Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? = when (kind.toInt()) {
        0 -> {
            viewModel.conversationExtensionViewModel.handleAction(
                TextChanged(
                    p as String?
                )
            )
            Unit
        }

        1 -> {
            viewModel.conversationExtensionViewModel.handleAction(
                TextSubmitted(
                    p as String
                )
            )
            Unit
        }

        else -> {
            val state = p as ConversationState
            val builder = StateBuilder(1)
            val data = state.data
            builder.stateData = data
            builder.stateData = ConversationStateData.copy(data, LoadState.IDLE, 0, 0, 0, 0, 0, 0, 0, null, null, false, 5888)
            builder.onSizeChange = viewModel.sizeChangeListener
            builder.onError = viewModel.errorListener
            // One close listener serves both the close and the dismiss callbacks.
            val closeListener = viewModel.closeListener
            builder.onClose = closeListener
            builder.onDismiss = closeListener
            builder.onConversation = viewModel.conversationListener
            builder.onStateChange = viewModel.stateListener
            builder.onLifecycle = viewModel.lifecycleCallback
            builder.onAttachment = viewModel.attachmentListener
            builder.onMessage = viewModel.messageListener
            ConversationState(builder)
        }
    }
}
