/*
 * Serializes the two reasons as the strings in their SerialName annotations, not as the constant
 * names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Why a conversation is opened.
 */
@Serializable
enum class SwitchDto {
    @SerialName("conversation:start") CONVERSATION_START,
    @SerialName("conversation:visit") CONVERSATION_VISIT,
}
