/*
 * Serializable image chat message tagged "image", holding media URL, type and size with optional
 * local URI, actions, HTML and alt text; source defaults to bot, input blocking to false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("image")
internal data class Image(
    val text: String,
    val mediaUrl: String,
    val localUri: String?,
    val mediaType: String,
    val mediaSize: Long,
    val actions: List<Action>? = null,
    val attachmentId: String?,
    val htmlText: String? = null,
    val altText: String? = null,
    val sourceType: SourceType = SourceType.BOT,
    override val blockChatInput: Boolean? = false,
) : ChatMessage(type = MessageType.IMAGE) {
    companion object
}
