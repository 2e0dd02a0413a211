/*
 * Serializable pair of a required name and a required label.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class FieldOption(
    val name: String,
    val label: String
)
