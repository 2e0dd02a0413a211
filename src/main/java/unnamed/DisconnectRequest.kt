/*
 * Serializable request model with a channel, a client id, and optional ext and id fields.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class DisconnectRequest(
    val channel: String,
    val clientId: String,
    val ext: JsonElement? = null,
    val id: String? = null
) {
    /**
     * Sets channel to "/meta/disconnect" and id to null.
     */
    constructor(clientId: String, ext: JsonElement?) : this("/meta/disconnect", clientId, ext, null)

    override fun toString() = "DisconnectRequest(channel=$channel, clientId=$clientId, ext=$ext, id=$id)"
}
