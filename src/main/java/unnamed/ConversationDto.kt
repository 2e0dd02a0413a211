package unnamed

import kotlinx.serialization.Serializable

/**
 * A conversation as the conversations server returns it.
 */
@Serializable
data class ConversationDto(
    val id: String,
    val type: ConversationTypeDto = ConversationTypeDto.PERSONAL,
    val isDefault: Boolean = false,
    val displayName: String? = null,
    val lastUpdatedAt: Double? = null,
    val participants: List<ParticipantDto> = emptyList(),
    val messages: List<MessageDto> = emptyList(),
    val metadata: Map<String, String>? = null,
)
