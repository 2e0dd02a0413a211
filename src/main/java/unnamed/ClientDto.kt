package unnamed

import kotlinx.serialization.Serializable

/**
 * Identifies this device's client to the conversations server.
 */
@Serializable
data class ClientDto(
    val id: String,
    val platform: String = "android",
    val integrationId: String? = null,
    val appVersion: String? = null,
    val pushNotificationToken: String? = null,
)
