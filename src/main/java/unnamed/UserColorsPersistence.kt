/*
 * Holds fifteen optional colour values, each an Int that may be null. The class is marked
 * @Serializable, so kotlinx.serialization can encode and decode the whole set.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class UserColorsPersistence(
    val onMessage: Int?,
    val message: Int?,
    val action: Int?,
    val onAction: Int?,
    val primary: Int?,
    val onPrimary: Int?,
    val onBusinessMessage: Int?,
    val businessMessage: Int?,
    val background: Int?,
    val onBackground: Int?,
    val secondaryAction: Int?,
    val error: Int?,
    val onError: Int?,
    val notify: Int?,
    val onNotify: Int?
)
