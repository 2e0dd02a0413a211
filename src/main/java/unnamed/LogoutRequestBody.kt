package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of logout: the client leaving.
 */
@Serializable
data class LogoutRequestBody(
    val client: ClientDto,
)
