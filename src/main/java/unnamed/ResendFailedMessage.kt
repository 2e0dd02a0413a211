/*
 * A MessageBase that pairs a failed message with its conversation id.
 */
package unnamed

data class ResendFailedMessage(
    val failedMessage: Message,
    val conversationId: String,
) : MessageBase()
