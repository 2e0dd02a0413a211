/*
 * Conversation kinds, read and written as the wire strings "personal" and "sdkGroup".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConversationTypeDto {
    @SerialName("personal") PERSONAL,
    @SerialName("sdkGroup") SDK_GROUP,
}
