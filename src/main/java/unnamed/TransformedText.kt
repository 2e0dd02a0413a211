/*
 * Immutable pair of a text span and its offsetMapping value.
 */
package unnamed

data class TransformedText(
    val text: TextSpan,
    val offsetMapping: Clock
)
