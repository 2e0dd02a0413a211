package unnamed

import kotlinx.serialization.Serializable

/**
 * The message part of an uploaded file.
 */
@Serializable
data class MetadataDto(
    val metadata: Map<String, String>? = null,
)
