/*
 * Serializable payload carrying the id of a postback action.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PostbackDto(val actionId: String)
