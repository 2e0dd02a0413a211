/*
 * UI result for a failure, wrapping the throwable that caused it.
 */
package unnamed

internal data class Failure(
    val cause: Throwable
) : UiResult() {

    init {
        cause.message
    }

}
