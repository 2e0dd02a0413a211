package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class DisconnectRequest(
    val channel: String,
    val clientId: String,
    val ext: SerializerHolder? = null,
    val id: String? = null
) {
    /**
     * Fixes the channel to the disconnect meta channel and leaves id unset.
     */
    constructor(clientId: String, ext: SerializerHolder?) : this("/meta/disconnect", clientId, ext, null)

    override fun toString() = "DisconnectRequest(channel=$channel, clientId=$clientId, ext=$ext, id=$id)"
}
