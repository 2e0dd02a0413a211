/*
 * Runs one suspending call on a CoroutineWorker as a two-argument suspend lambda. invoke builds a
 * fresh instance through create, bound to the caller's continuation, and starts it with
 * invokeSuspend. On first entry, invokeSuspend rethrows any failure in its input, sets started,
 * and makes the worker call. If that call returns the COROUTINE_SUSPENDED marker, the marker is
 * passed up so the caller suspends. On a later resume started is already true, so the incoming
 * result is checked for failure and returned as the lambda's value.
 */
package unnamed

import androidx.work.CoroutineWorker
import kotlin.coroutines.Continuation

/**
 * Suspend lambda shared by two call sites of a [CoroutineWorker]:
 * variant 0 runs `worker.e()`, any other variant runs `worker.d(this)`.
 */
class WorkerSuspendLambda(
    @JvmField val worker: CoroutineWorker,
    continuation: Continuation<*>?,
    @JvmField val variant: Byte,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Separates the first entry from a resume after suspension. It is set before the worker call
     * so that any resume sees true.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Copies the worker into a fresh instance. Every non-zero variant becomes 1, which selects the
     * same branch in invokeSuspend.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        return when (variant.toInt()) {
            0 -> WorkerSuspendLambda(worker, completion, 0.toByte())
            else -> WorkerSuspendLambda(worker, completion, 1.toByte())
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a CoroutineScope and p2 a Continuation; any other type throws
        // ClassCastException.
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        return when (variant.toInt()) {
            // Creating a new instance for each call keeps started and the continuation separate
            // per call, so the same lambda object can be invoked more than once.
            0 -> (create(scope, continuation) as WorkerSuspendLambda).invokeSuspend(Unit)
            else -> (create(scope, continuation) as WorkerSuspendLambda).invokeSuspend(Unit)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        when (variant.toInt()) {
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (wasStarted) {
                        // On resume, a failed Result rethrows its exception here. Otherwise the
                        // incoming value is returned unchanged.
                        ResultKt.throwOnFailure(outcome)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultKt.throwOnFailure(outcome)
                    started = true
                    outcome = worker.e()
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val wasStarted = started
                if (wasStarted) {
                    if (wasStarted) {
                        ResultKt.throwOnFailure(outcome)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultKt.throwOnFailure(outcome)
                    started = true
                    // Passes this lambda into the call. If COROUTINE_SUSPENDED comes back, a later
                    // resume re-enters invokeSuspend with started already true.
                    outcome = worker.d(this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
