/*
 * Serializable pending message status, serial name "pending"; its id defaults to "PENDING" and its
 * type is PENDING.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pending")
data class Pending(
    val id: String = "PENDING",
) : MessageStatus(MessageStatusType.PENDING) {
    companion object
}
