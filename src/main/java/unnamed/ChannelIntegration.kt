package unnamed

import kotlinx.serialization.Serializable

/**
 * Channel integration model
 */
@Serializable
data class ChannelIntegration(
    val id: String? = null,
    val type: String
)
