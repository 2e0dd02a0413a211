/*
 * Serializable connect message carrying a channel, client id, connection type and optional ext and
 * id fields.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ConnectRequest(
    val channel: String,
    val clientId: String,
    val connectionType: String,
    val ext: JsonElement? = null,
    val id: String? = null
                         )
{

    /**
     * Fixes the channel to /meta/connect, the connection type to websocket and the id to null.
     */
    constructor(clientId: String, ext: JsonElement?) : this(
        "/meta/connect", clientId, "websocket", ext, null
                                                               )
}
