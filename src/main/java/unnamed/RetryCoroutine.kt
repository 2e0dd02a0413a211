/*
 * Runs the owner's task once and returns the outcome paired with true. On any throwable, it
 * returns a failure built from the retry count and the error instead.
 */
package unnamed

class RetryCoroutine(private val owner: TaskRunner) {

    suspend operator fun invoke(): Pair<RunOutcome, Boolean> {
        try {
            return (owner.execute(true) as RunOutcome) to true
        } catch (t: Throwable) {
            val lockedRunner = owner.retryState()
            return RunFailure(lockedRunner.getCount(), t) to true
        }
    }
}
