/*
 * A two-argument suspend lambda that animates a size state toward a target float. The mode byte
 * picks the animation: 0 drives primaryAnimation and any other value drives secondaryAnimation.
 * invoke uses create to get a fresh copy bound to the caller's continuation, then runs
 * invokeSuspend on that copy. invokeSuspend starts animateTo once and sets invoked. It returns
 * COROUTINE_SUSPENDED when the animation suspends, so the coroutine resumes later with the result.
 */
package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation

class WidgetSizeSuspendLambda(
    val state: WidgetSizeState,
    val size: Float,
    continuation: Continuation<Any?>?,
    val mode: Byte
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Set just before animateTo starts; on resumption it sends invokeSuspend to the branch that
     * only checks the result and finishes.
     */
    var invoked = false

    @Override
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit?> {
        val mode = this.mode
        val size = this.size
        val state = this.state

        return when (mode.toInt()) {
            0 -> WidgetSizeSuspendLambda(
                state = state,
                size = size,
                continuation = completion as Continuation<Unit?>? as Continuation<Any?>?,
                mode = 0,
            )

            else -> WidgetSizeSuspendLambda(
                state = state,
                size = size,
                continuation = completion as Continuation<Unit?>? as Continuation<Any?>?,
                mode = 1,
            )
        } as Continuation<Unit?>
    }

    @Override
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val mode = this.mode
        return when (mode.toInt()) {
            0 -> (create(
                value = p1 as CoroutineScope?,
                completion = p2 as Continuation<Unit?>?
            ) as WidgetSizeSuspendLambda).invokeSuspend(
                value = Unit
            )

            else -> (create(
                value = p1 as CoroutineScope?,
                completion = p2 as Continuation<Unit?>?
            ) as WidgetSizeSuspendLambda).invokeSuspend(
                value = Unit
            )
        }
    }

    @Override
    override fun invokeSuspend(value: Any?): Any? {
        val mode = this.mode
        val size = this.size
        var result = value
        var boolean: Any? = null
        val state = this.state

        when (mode.toInt()) {
            0 -> {
                val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
                // A true flag means a resumption after animateTo suspended: the result is only
                // checked and the lambda completes with Unit.
                if (this.invoked) {
                    if (!this.invoked) {
                        Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return boolean
                    }

                    SupportUtils.throwIfFailed(value = result)
                } else {
                    SupportUtils.throwIfFailed(value = result)
                    val start = state.primaryAnimation
                    // Without a primaryAnimation there is nothing to animate and Unit is returned
                    // at once.
                    if (start != null) {
                        val start1 = size
                        // useDefaultSpec selects SizeDefaults.defaultSpec over the state's own
                        // animationSpec.
                        val spring = if (state.useDefaultSpec) SizeDefaults.defaultSpec else state.animationSpec
                        // Set before the call, so a later resume takes the completion branch
                        // instead of starting a second animation.
                        this.invoked = true
                        result = AnimationHolder.animateTo(
                            start = start,
                            to = start1,
                            animationSpec = spring,
                            onEnd = null,
                            suspendLambda = this,
                            i = 12
                        )

                        // If animateTo finished without suspending, execution falls through to
                        // return Unit.
                        if (result == coroutineSingletons) return coroutineSingletons
                    }
                }
                boolean = Unit
                return boolean
            }

            else -> {
                val coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED
                if (this.invoked) {
                    if (!this.invoked) {
                        Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return boolean
                    }

                    SupportUtils.throwIfFailed(value = result)
                } else {
                    SupportUtils.throwIfFailed(value = result)
                    // Same steps as mode 0, but driving secondaryAnimation.
                    val start2 = state.secondaryAnimation
                    if (start2 != null) {
                        val start3 = size
                        val spring2 = if (state.useDefaultSpec) SizeDefaults.defaultSpec else state.animationSpec
                        this.invoked = true
                        result = AnimationHolder.animateTo(
                            start = start2,
                            to = start3,
                            animationSpec = spring2,
                            onEnd = null,
                            suspendLambda = this,
                            i = 12
                        )

                        if (result == coroutineSingletons2) return coroutineSingletons2
                    }
                }

                boolean = Unit
                return boolean
            }
        }
    }
}
