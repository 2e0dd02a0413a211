/*
 * Serializable "sent" send state, fixed to SENT, with an id that defaults to "SENT".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("sent")
data class Sent(
    val id: String = "SENT",
) : SendStateBase(status = SendStatus.SENT)
