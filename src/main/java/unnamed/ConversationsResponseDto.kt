package unnamed

import kotlinx.serialization.Serializable

/**
 * A page of the app user's conversations, from the offset asked for.
 */
@Serializable
data class ConversationsResponseDto(
    val conversations: List<ConversationDto>,
    val hasMore: Boolean = false,
)
