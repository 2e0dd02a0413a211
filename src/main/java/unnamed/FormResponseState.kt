/*
 * Colors and per-field responses describing how a submitted form is shown.
 */
package unnamed

internal data class FormResponseState(
    val textColor: Int,
    val backgroundColor: Int,
    val borderColor: Int,
    val fieldResponses: List<FieldResponse>,
)
