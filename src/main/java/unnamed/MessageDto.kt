package unnamed

import kotlinx.serialization.Serializable

/**
 * A message as sent and returned by the conversations server; received is seconds since the epoch.
 */
@Serializable
data class MessageDto(
    val id: String? = null,
    val authorId: String? = null,
    val role: String = "appUser",
    val type: String = "text",
    val text: String? = null,
    val received: Double? = null,
    val mediaUrl: String? = null,
    val metadata: Map<String, String>? = null,
)
