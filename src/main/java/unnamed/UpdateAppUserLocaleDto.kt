package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of updateAppUserLocale.
 */
@Serializable
data class UpdateAppUserLocaleDto(
    val locale: String,
)
