package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ConnectRequest(
    val channel: String,
    val clientId: String,
    val connectionType: String,
    val ext: SerializerHolder? = null,
    val id: String? = null
                         )
{

    /**
     * Shortcut for a websocket connect on the "/meta/connect" channel, with no id.
     */
    constructor(clientId: String, ext: SerializerHolder?) : this(
        "/meta/connect", clientId, "websocket", ext, null
                                                               )
}
