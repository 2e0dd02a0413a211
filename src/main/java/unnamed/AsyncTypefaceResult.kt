/*
 * Wraps an untyped, possibly null result value in an internal data class.
 */
package unnamed

internal data class AsyncTypefaceResult(
    val result: Any?
)
