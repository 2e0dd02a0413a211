package unnamed

import kotlinx.serialization.Serializable

/**
 * The messages stored by sendMessage, with their server ids and times.
 */
@Serializable
data class SendMessageResponseDto(
    val messages: List<MessageDto>,
)
