/*
 * Serializable brand record: id must be present in the input, though it may be null, and every
 * other field defaults to null when omitted.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class BrandDto(
    val id: Long?,
    val accountId: Long? = null,
    val name: String? = null,
    val active: Boolean? = null,
    val deletedAt: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val routeId: Long? = null,
    val signatureTemplate: String? = null
)
