package unnamed

import kotlinx.serialization.Serializable

/**
 * An app user as the conversations server returns it.
 */
@Serializable
data class AppUserDto(
    val id: String,
    val userId: String? = null,
    val locale: String? = null,
)
