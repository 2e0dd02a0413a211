/*
 * Carries the conversation id for a notification-opened detail.
 */
package unnamed

data class NotificationOpenedDetails(
    val conversationId: String,
)
