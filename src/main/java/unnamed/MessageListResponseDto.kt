package unnamed

import kotlinx.serialization.Serializable

/**
 * Messages older than the before timestamp, oldest first.
 */
@Serializable
data class MessageListResponseDto(
    val messages: List<MessageDto>,
    val hasPrevious: Boolean = false,
)
