package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of postPostback.
 */
@Serializable
data class SendPostbackRequestDto(
    val author: AuthorDto,
    val postback: PostbackDto,
)
