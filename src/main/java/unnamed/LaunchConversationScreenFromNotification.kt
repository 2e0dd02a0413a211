/*
 * Launch action naming a conversation id and an optional proactive id, both nullable.
 */
package unnamed

data class LaunchConversationScreenFromNotification(
    val conversationId: String?,
    val proactiveId: String? = null,
) : LaunchAction
