/*
 * Chat item for a text message with its label, avatar, direction, position, shape, content,
 * accessibility author label and receipt; size defaults to NORMAL.
 */
package unnamed

data class TextMessageContainer(
    override val id: String,
    val label: LabelText?,
    val avatarUrl: String?,
    val direction: MessageDirection,
    val position: MessagePosition,
    val shape: MessageShape,
    override val size: MessageSize = MessageSize.NORMAL,
    override val status: MessageStatus,
    val message: MessageContent,
    val accessibilityAuthorLabel: LabelText?,
    val receipt: MessageReceipt?
) : ChatItem()
