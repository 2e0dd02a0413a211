/*
 * Integration platforms, each serialized under its lowercase name inside a qualified serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "zendesk.android.internal.proactivemessaging.model.IntegrationType")
public enum class IntegrationType {
    @SerialName(value = "android")
    ANDROID,
    @SerialName(value = "ios")
    IOS,
    @SerialName(value = "web")
    WEB
}
