package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of sendMessage.
 */
@Serializable
data class SendMessageRequestDto(
    val author: AuthorDto,
    val message: MessageDto,
)
