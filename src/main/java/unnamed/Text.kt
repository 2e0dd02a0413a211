/*
 * Serializable text chat content tagged "text", with role and text plus optional payload and JSON
 * metadata.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("text")
internal data class Text(
    val role: String,
    val metadata: Map<String, JsonElement?>? = null,
    val payload: String? = null,
    val text: String
) : ChatContentBase() {
    companion object
}
