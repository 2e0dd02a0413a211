package unnamed

import kotlinx.serialization.Serializable

/**
 * The message stored for an uploaded file.
 */
@Serializable
data class UploadFileResponseDto(
    val messageId: String,
    val mediaUrl: String,
)
