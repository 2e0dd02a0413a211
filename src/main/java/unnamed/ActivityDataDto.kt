/*
 * Serializable holder for an activity's type string.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ActivityDataDto(
    val type: String
)
