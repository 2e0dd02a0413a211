/*
 * Serializable pair of a name and a label for a message field option.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MessageFieldOptionDto(
    val name: String,
    val label: String
)
