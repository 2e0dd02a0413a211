package unnamed

import kotlinx.serialization.Serializable

/**
 * Who sends a message, postback or file.
 */
@Serializable
data class AuthorDto(
    val appUserId: String,
    val role: String = "appUser",
    val client: ClientDto? = null,
)
