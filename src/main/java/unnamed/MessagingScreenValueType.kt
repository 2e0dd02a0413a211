/*
 * Serializable messaging screen value that carries only an exit action string.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MessagingScreenValueType(
    val exitAction: String
        ) : MessagingScreenValue()
