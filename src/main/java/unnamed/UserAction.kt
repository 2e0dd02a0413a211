package unnamed

import kotlinx.serialization.Serializable

/**
 * Event entity class
 */
@Serializable
data class UserAction(
    val category : String,
    val action : String,
    val label: String,
    val value: ActionValue
)
