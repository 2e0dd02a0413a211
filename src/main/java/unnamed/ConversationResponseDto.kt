package unnamed

import kotlinx.serialization.Serializable

/**
 * One conversation with its latest messages.
 */
@Serializable
data class ConversationResponseDto(
    val conversation: ConversationDto,
    val messages: List<MessageDto> = emptyList(),
    val hasPrevious: Boolean = false,
)
