/*
 * Runs the target's primary task for variant 0 and its secondary task for any other value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopeSuspendAction(
    private val target: ScopeOwner,
    private val variant: Byte
) {
    suspend fun invoke(scope: CoroutineScope) {
        when (variant.toInt()) {
            0 -> target.runPrimaryTask()
            else -> target.runSecondaryTask()
        }
    }
}
