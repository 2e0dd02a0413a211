package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of updatePushToken.
 */
@Serializable
data class UpdatePushTokenDto(
    val pushNotificationToken: String,
    val integrationId: String? = null,
)
