package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of updateConversation.
 */
@Serializable
data class UpdateConversationRequestDto(
    val metadata: Map<String, String>? = null,
)
