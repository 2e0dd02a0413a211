/*
 * Serializable subscribe request naming a client and its subscription, with optional ext data and
 * id.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Request sent on the /meta/subscribe channel.
 */
@Serializable
data class SubscribeRequest(
    val channel: String,
    val clientId: String,
    val subscription: String,
    val ext: JsonElement? = null,
    val id: String? = null
) {
    /**
     * Fills channel with the fixed subscribe path and leaves id null.
     */
    constructor(clientId: String, subscription: String, ext: JsonElement?) :
        this("/meta/subscribe", clientId, subscription, ext, null)
}
