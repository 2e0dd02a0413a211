/*
 * Conversation state for the error case, holding back stack, url and theme.
 */
package unnamed

internal data class Error(
    override val backStack: List<Any>,
    override val url: String,
    override val messagingTheme: ConversationConfig
) : ConversationState()
