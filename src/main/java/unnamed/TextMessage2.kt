/*
 * Serializable text chat message registered as "text"; defaults to bot source, no actions or HTML,
 * and an unblocked chat input.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName(value = "text")
@Serializable
public data class TextMessage2(
    val text: String,
    val actions: List<ChatAction>? = null,
    val htmlText: String? = null,
    val sourceType: SourceType = SourceType.BOT,
    override val blockChatInput: Boolean? = false,
) : ChatMessage(MessageType.TEXT) {
    /**
     * Uses the "Text" prefix instead of the class name.
     */
    override fun toString(): String =
        "Text(text=$text, actions=$actions, htmlText=$htmlText, sourceType=$sourceType, blockChatInput=$blockChatInput)"
}
