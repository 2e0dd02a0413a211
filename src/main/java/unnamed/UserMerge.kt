/*
 * Serializable record of a user merge with three string fields.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class UserMerge(
    val survivingAppUserId: String,
    val userId: String,
    val reason: String
)
