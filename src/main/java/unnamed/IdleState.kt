/*
 * Conversation state holding a back stack, a URL and a messaging theme.
 */
package unnamed

data class IdleState(
    override val backStack: List<Message>,
    override val url: String,
    override val messagingTheme: ConversationConfig,
) : ConversationState() {

    /**
     * Copying always yields another IdleState with the given values.
     */
    override fun copyState(
        backStack: List<Message>,
        url: String,
        messagingTheme: ConversationConfig,
    ): ConversationState = IdleState(backStack, url, messagingTheme)

    /**
     * The printed name is Idle, not the class name.
     */
    override fun toString() = "Idle(backStack=$backStack, url=$url, messagingTheme=$messagingTheme)"
}
