/*
 * Runs one drag-driven animation as a suspending lambda that takes a drag scope, an anchor mapper,
 * an anchor and a continuation. invoke copies the arguments into a fresh instance and starts
 * invokeSuspend. The first run maps the anchor to a target offset and animates from the owner's
 * current offset, passing the scope and a FloatHolder to ScopedUpdate. The started flag tells a
 * resumed run to rethrow any failure and return Unit.
 */
package unnamed

import kotlin.coroutines.Continuation

class AnimatedValueCoroutine(
    val owner: SheetController,
    val threshold: Float,
    val spec: MotionSpec,
    continuation: Continuation<*>?
) : CoroutineLambda(4, continuation), QuadFunction {

    var started = false
    var scope: DragScope? = null
    var state: AnchorMapper? = null
    var input: Anchor? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as DragScope
        val state = p2 as AnchorMapper
        val input = p3 as Anchor
        val continuation = p4 as Continuation<*>
        // Each call builds its own instance with the same owner, threshold and spec, so separate
        // calls never share scope, state or input.
        val coroutine = AnimatedValueCoroutine(owner, threshold, spec, continuation)
        coroutine.scope = scope
        coroutine.state = state
        coroutine.input = input
        return coroutine.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        if (started) {
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val scope = scope
            val newValue = state!!.valueFor(input)
            // A NaN target means there is nothing to animate toward, so the coroutine finishes at
            // once with Unit.
            if (!newValue.isNaN()) {
                val producedState = FloatHolder()
                val offsetState = owner.anchoredState.offsetState as FloatState
                // A NaN current offset starts the animation from 0.
                producedState.value = if (offsetState.currentValue().isNaN()) 0.0f else offsetState.currentValue()
                val start = producedState.value
                val update = ScopedUpdate(scope, producedState, 1.toByte())
                // Clearing these and setting started must happen before animate runs, because a
                // suspended animation later resumes invokeSuspend on this same object.
                this.scope = null
                this.state = null
                started = true
                if (FloatMotion.animate(start, newValue, threshold, spec, update, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
