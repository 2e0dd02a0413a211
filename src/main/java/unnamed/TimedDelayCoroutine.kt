package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A two-step state machine: label records which awaitDelay call suspended, so resuming finishes
 * with Unit instead of waiting again.
 */
class TimedDelayCoroutine(
    val reverse: Boolean,
    val source: DelaySource,
    val duration: Long,
    completion: Continuation<Any?>?
) : SuspendBlock(2, completion) {
    private var label = 0

    /**
     * value is ignored; the copy keeps reverse, source and duration and only swaps the completion.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> =
        TimedDelayCoroutine(reverse, source, duration, completion as Continuation<Any?>)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as TaskScope, completion as Continuation<*>) as TimedDelayCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val delayProvider = source.delayProvider
                if (!reverse) {
                    // label is set before the call, so a resume after COROUTINE_SUSPENDED lands in
                    // branch 1 or 2 rather than branch 0.
                    label = 1
                    // Forward: the duration is passed as the second argument
                    if (delayProvider.awaitDelay(0L, duration, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    label = 2
                    // Reversed: the duration is passed as the first argument
                    if (delayProvider.awaitDelay(duration, 0L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            1 -> {
                // Resumed after the forward call; its result is not used
            }
            2 -> {
                // Resumed after the reversed call; its result is not used
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
