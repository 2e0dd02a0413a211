/*
 * Fades a loading indicator in as a resumable state machine. When animate is set, alpha first
 * snaps to 0, and then it animates to 1 with the given spec and a frame handler. step records
 * which suspension the next resume comes back from. isShown is set to false both when the fade
 * finishes and when it throws.
 */
package unnamed

import kotlin.coroutines.Continuation

class LoadingStateCoroutine(
    val animate: Boolean,
    val holder: LoadingIndicatorState,
    val callback: MotionSpec,
    val animation: ProgressCallback,
    continuation: Continuation<*>?
) : CoroutineLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var step: Byte = 0

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        return LoadingStateCoroutine(animate, holder, callback, animation, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as TaskScope, p2 as Continuation<*>) as LoadingStateCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val holder = holder
        val isShown = holder.isShown
        val alpha = holder.alpha
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var outcome = result
        // Step 0 is the first run, step 1 resumes after snapTo and step 2 resumes after animateTo;
        // any other value is treated as a resume before invoke.
        val resumedStep = step.toInt()
        if (resumedStep == 0) {
            ResultChecks.throwOnFailure(outcome)
        } else if (resumedStep != 1 && resumedStep != 2) {
            CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            if (resumedStep != 0) {
                ResultChecks.throwOnFailure(outcome)
            }
            // With animate false, a first run skips the snap and goes straight to animateTo.
            if (resumedStep == 0 && animate) {
                step = 1
                if (alpha.snapTo(0.0f, this) === suspended) {
                    return suspended
                }
            }
            // A resume from step 1 falls through into animateTo, while a resume from step 2 skips
            // to the end because the fade is already done.
            if (resumedStep != 2) {
                val frameHandler = AnimationFrameHandler(animation, holder, 0.toByte())
                step = 2
                outcome = FloatAnimator.animateTo(alpha, 1.0f, callback, frameHandler, this, 4)
                if (outcome === suspended) {
                    return suspended
                }
            }
        } catch (e: Throwable) {
            // A failed or cancelled fade still hides the indicator before the error is rethrown.
            isShown.setValue(false)
            throw e
        }
        isShown.setValue(false)
        return Unit
    }
}
