package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of login: the external user id (from the JWT), the client, and the anonymous user to merge, if any.
 */
@Serializable
data class LoginRequestBody(
    val userId: String,
    val client: ClientDto,
    val appUserId: String? = null,
    val sessionToken: String? = null,
)
