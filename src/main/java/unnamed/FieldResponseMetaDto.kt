/*
 * Serializable "text" variant of a field response DTO. It passes "text" to its base, and its
 * custom toString prints as "Text(...)".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("text")
data class FieldResponseMetaDto(
    val id: String,
    val name: String,
    val label: String,
    val text: String
) :
    SendFieldResponseDto("text") {

    override fun toString(): String = "Text(id=$id, name=$name, label=$label, text=$text)"
}
