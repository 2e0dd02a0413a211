/*
 * Serializable author subtype enum whose only value, AI, is written as "AI".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.AuthorSubtype")
public enum class AuthorSubtype {
    @SerialName(value = "AI")
    AI,
}
