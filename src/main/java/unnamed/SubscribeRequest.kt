package unnamed

import kotlinx.serialization.Serializable

/**
 * Request sent on the /meta/subscribe channel.
 */
@Serializable
data class SubscribeRequest(
    val channel: String,
    val clientId: String,
    val subscription: String,
    val ext: SerializerHolder? = null,
    val id: String? = null
) {
    /**
     * Fixes channel to "/meta/subscribe" and leaves id null.
     */
    constructor(clientId: String, subscription: String, ext: SerializerHolder?) :
        this("/meta/subscribe", clientId, subscription, ext, null)
}
