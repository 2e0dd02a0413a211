/*
 * Serializable record for a native messaging integration: only enabled is required, and every
 * other field defaults to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class NativeMessagingDto(
    val integrationId: String? = null,
    val platform: String? = null,
    val enabled: Boolean,
    val brand: BrandDto? = null,
    val title: String? = null,
    val description: String? = null,
    val logoUrl: String? = null
)
