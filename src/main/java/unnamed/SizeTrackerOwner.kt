/*
 * Handles flings and per-frame scroll deltas for one scrollable node along a single orientation.
 * performFling hands the fling to decayAnimation when one is set and the state can scroll, and
 * otherwise runs the fling block directly. animateFling runs the block inside scrollState.scroll.
 * consumeFlingDelta divides each delta between the parent's pre-scroll, this node's scroll and the
 * parent's post-scroll. Offsets are packed Longs with x in the high 32 bits and y in the low 32
 * bits. The conversion helpers map between these and the main axis and apply reverseDirection.
 */
package unnamed

import android.view.ViewTreeObserver
import androidx.compose.ui.platform.AndroidComposeView
import java.lang.reflect.Method
import kotlin.jvm.functions.Function2

class SizeTrackerOwner(
    var scrollState: ScrollStateHolder,
    var decayAnimation: EdgeEffectController?,
    var overscrollEffect: FlingHandler,
    var orientation: Orientation,
    var reverseDirection: Boolean,
    var scrollNode: ScrollNodeHolder,
    val node: ScrollableNodeRef,
    val attachCheck: AttachCheck,
) {
    /**
     * True only while animateFling is running its block.
     */
    var isFlinging = false

    var phase: Byte = 1
    var scrollScope: ScrollDeltaScope = ScrollDefaults.noOpScrollScope
    val dispatchScope = ScrollDispatchScope(this)
    val flingTicker = TickerHolder(this, 8.toByte())

    /**
     * The fling block gets the velocity holder. Whatever velocity it leaves there is returned, or
     * the input velocity if it leaves the holder unchanged.
     */
    suspend fun animateFling(velocity: Long): VelocityValue {
        val velocityBuffer = MutableLongHolder(0)
        velocityBuffer.value = velocity
        // stays set while the fling block runs and is cleared even when it fails
        isFlinging = true
        try {
            runInContext(ScopeKey.Default, FlingBlock(this, velocityBuffer, velocity, null))
        } finally {
            isFlinging = false
        }
        return VelocityValue(velocityBuffer.value)
    }

    /**
     * Follows the suspend convention: it returns COROUTINE_SUSPENDED when the work suspends and
     * Unit when it finishes at once. A mouse-wheel fling with a WheelSkippingFling behavior is
     * skipped entirely.
     */
    fun performFling(velocity: Long, isMouseWheel: Boolean, continuation: FlingContinuation): Any? {
        if (isMouseWheel) {
            val flingBehavior = overscrollEffect
            if (flingBehavior is WheelSkippingFling) {
                return Unit
            }
        }
        val availableVelocity =
            VelocityValue.copy(velocity, 0.0f, 0.0f, if (orientation == Orientation.Horizontal) 1 else 2)
        val flingCall = FlingCall(this, null)
        val effect = decayAnimation
        // The effect takes the fling only when the state can scroll in at least one direction.
        // Otherwise the direct path runs even when an effect is set.
        if (effect != null && (scrollState.canScrollForward() || scrollState.canScrollBackward())) {
            val result = effect.applyToFling(availableVelocity, flingCall, continuation)
            if (result === CoroutineState.COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }
        // without an effect that can take the fling, the fling block runs directly on the caller's continuation
        val directCall = FlingCall(this, continuation)
        directCall.velocity = availableVelocity
        val result = directCall.invokeSuspend(Unit)
        if (result === CoroutineState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    /**
     * Example: a vertical delta of (0,100) where the parent pre-consumes (0,20) leaves (0,80). If
     * scrollBy takes 50, then 30 is passed to the parent's postScroll. If the parent takes 10 of
     * that, the result is (0,80).
     */
    fun consumeFlingDelta(scope: ScrollDeltaScope, delta: Long, source: Int): Long {
        val preScrollNode = scrollNode.node
        val preScrollParent = preScrollNode?.findParent()
        val preConsumed = if (preScrollParent != null) preScrollParent.preScroll(source, delta) else 0L
        val available = OffsetMath.minus(delta, preConsumed)
        // The available delta is reversed before scrollBy and the consumed amount is reversed
        // back. This keeps consumed in the same sign as delta when reverseDirection is set.
        val consumed = reverseOffsetIfNeeded(toOffset(scope.scrollBy(toFloat(reverseOffsetIfNeeded(
            if (orientation == Orientation.Horizontal) OffsetMath.copy(0.0f, 1, available)
            else OffsetMath.copy(0.0f, 2, available)
        )))))
        // While the node is attached, dispatchOnScrollChanged is looked up by reflection, made
        // accessible and invoked. This makes the view's scroll-changed listeners fire after each
        // scrolled delta.
        if (node.isAttached) {
            val viewTreeObserver: ViewTreeObserver =
                (NodeUtils.requireView(node) as AndroidComposeView).viewTreeObserver
            try {
                var method: Method? = AndroidComposeView.m1
                if (method == null) {
                    method = viewTreeObserver.javaClass.getDeclaredMethod("dispatchOnScrollChanged")
                    method.isAccessible = true
                    AndroidComposeView.m1 = method
                }
                method.invoke(viewTreeObserver)
            } catch (e: Exception) {
                // scroll-changed listeners are simply not notified when the hidden method is unavailable
            }
        }
        // What neither the parent's pre-scroll nor this node consumed is offered to the parent's
        // post-scroll.
        val left = OffsetMath.minus(available, consumed)
        val postScrollNode = scrollNode.node
        val postScrollParent = postScrollNode?.findParent()
        val postConsumed = if (postScrollParent != null) postScrollParent.postScroll(consumed, left, source) else 0L
        // The total consumed across all three stages is returned.
        return OffsetMath.plus(OffsetMath.plus(preConsumed, consumed), postConsumed)
    }

    fun reverseIfNeeded(value: Float): Float = if (reverseDirection) value * -1.0f else value

    fun reverseOffsetIfNeeded(offset: Long): Long {
        if (reverseDirection) {
            return OffsetMath.times(-1.0f, offset)
        }
        return offset
    }

    suspend fun runInContext(key: ScopeKey, block: Function2<Any?, Any?, Any?>) {
        scrollState.scroll(key, PluginSuspendLambda(this, block, null, 21.toByte()))
    }

    /**
     * A horizontal orientation reads the high 32 bits (x) and a vertical one reads the low 32 bits
     * (y). For example, an offset packing (3f, 4f) gives 3f when horizontal.
     */
    fun toFloat(offset: Long): Float =
        Float.fromBits((if (orientation == Orientation.Horizontal) offset shr 32 else offset and 0xFFFFFFFFL).toInt())

    /**
     * Packs the value into the main axis and puts 0f on the other axis. A value equal to 0.0f,
     * negative zero included, returns 0L, which is the packing of (0f, 0f).
     */
    fun toOffset(value: Float): Long {
        if (value == 0.0f) {
            return 0L
        }
        if (orientation == Orientation.Horizontal) {
            return (value.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xFFFFFFFFL)
        }
        val zeroBits = 0.0f.toRawBits().toLong()
        return (value.toRawBits().toLong() and 0xFFFFFFFFL) or (zeroBits shl 32)
    }

    /**
     * Example: for x=1 and y=2, atan2(2,1) is about 1.107, which is at least pi/4. The movement
     * counts as vertical, so vertical orientation returns 2 and horizontal returns 0.
     */
    fun mainAxis(offset: Long): Float {
        // the low 32 bits hold y, the high 32 bits hold x
        val yBits = (0xFFFFFFFFL and offset).toInt()
        val absY = Math.abs(Float.fromBits(yBits))
        val xBits = (offset shr 32).toInt()
        val angle = Math.atan2(absY.toDouble(), Math.abs(Float.fromBits(xBits)).toDouble()).toFloat().toDouble()
        val currentOrientation = orientation
        // pi / 4: from 45 degrees on the movement counts as vertical
        if (angle >= 0.7853981633974483) {
            if (currentOrientation == Orientation.Vertical) {
                return Float.fromBits(yBits)
            }
            return 0.0f
        }
        if (currentOrientation == Orientation.Horizontal) {
            return Float.fromBits(xBits)
        }
        return 0.0f
    }
}
