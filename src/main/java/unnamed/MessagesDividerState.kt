/*
 * Holds a divider's label plus optional colors and text style.
 */
package unnamed

internal data class MessagesDividerState(
    val text: String = "",
    val dividerColor: Int? = null,
    val textColor: Int? = null,
    val textStyle: Int? = null,
)
