/*
 * Resolved screen result that carries the error that made resolution fail.
 */
package unnamed

data class FailedResolvedFragmentScreen(
    val error: Throwable
) : ResolvedScreen {

    override fun toString(): String {
        return "FailedResolvedFragmentScreen(error=" + error + ")"
    }
}
