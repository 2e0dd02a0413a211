/*
 * Serializable select field response, tagged "select" both by its serial name and by the argument
 * passed to the base class.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("select")
@Serializable
data class Select(
    val id: String,
    val name: String,
    val label: String,
    val select: List<FieldResponseOptionDto>,
) : SendFieldResponseDto("select")
