/*
 * Immutable option pairing an id with its display label and text color.
 */
package unnamed

data class SelectOption(
    val id: String,
    val label: String,
    val textColor: Int
)
