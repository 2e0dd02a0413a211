/*
 * Holds an optional access level, two action lists and a result that defaults to failure.
 */
package unnamed

data class Ends(
    val newAccessLevel: AccessLevel? = null,
    val events: List<BasicAction> = emptyList(),
    val supplementaryActions: List<BasicAction> = emptyList(),
    val result: UiResult = Failure(ErrorKind.DEFAULT),
)
