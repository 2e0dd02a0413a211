/*
 * Adapts flow emissions to one of several behaviours chosen by kind, using the three untyped
 * fields as that case's state. The behaviours are fold-and-emit, count-based forwarding,
 * drop-while, interaction tracking, a boolean gate, cancel-then-relaunch, and emission in a given
 * coroutine context. The fields are cast on every emit, so each kind needs the matching types in
 * payload, holder and transform.
 */
package unnamed

import com.ixrevan.sns.internal.features.presentation.prooface.session.H0
import kotlin.coroutines.CoroutineContext

class FlowCollectorWrapper(val payload: Any?, val holder: Any?, val transform: Any?, val kind: Byte) : ValueCollector<Any?> {

    /**
     * Kind 6 falls to the else branch, which passes the context, a scope built from it and a
     * holder wrapping the downstream collector to FlowHelpers.emitInContext.
     */
    constructor(collector: ValueCollector<Any?>, context: CoroutineContext) : this(
        payload = context,
        holder = CoroutineScopeFactory.create(context),
        transform = FlowCollectorHolder(collector, null, 2),
        kind = 6
    )

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            5 -> {
                // Folds the value into the accumulator and emits the new accumulated value
                val ref = payload as FloatRef
                val accumulator: SuspendAccumulator = holder as H0
                ref.element = accumulator.invoke(ref.element, value)
                (transform as ValueCollector<Any?>).emit(ref.element)
            }

            4 -> {
                val count = payload as CounterHolder
                // The counter lives in payload, so the count spans the whole collection. Once it
                // is at least 1 after incrementing, the value goes through
                // FlowHelpers.emitAndAbort with transform instead of a plain emit.
                count.count++
                val collector = holder as ValueCollector<Any?>
                if (count.count >= 1)
                    FlowHelpers.emitAndAbort(
                        collector,
                        value,
                        transform
                    )
                else
                    collector.emit(value)
            }

            3 -> {
                // Skips values while the predicate holds, then passes every value through
                val collector = holder as ValueCollector<Any?>
                val changeFlag = payload as ChangeFlag
                if (changeFlag.isSet)
                    collector.emit(value)
                else
                    if (!((transform as suspend (Any?) -> Any?)(value) as Boolean)) {
                        changeFlag.isSet = true
                        collector.emit(value)
                    }
            }

            2 -> {
                // Tracks the active interactions and forwards the most recent one
                value as Interaction
                val list = payload as ArrayList<Any?>
                // Each end event removes the start interaction it refers to, so the list holds
                // only open interactions; for example, a press followed by its release leaves the
                // list empty and latest null.
                when (value) {
                    is HoverEnter -> list.add(value)
                    is HoverExit -> list.remove(value.start)
                    is FocusGained -> list.add(value)
                    is FocusLost -> list.remove(value.start)
                    is PressStart -> list.add(value)
                    is PressRelease -> list.remove(value.start)
                    is PressCancel -> list.remove(value.start)
                }
                val latest = list.lastOrNull() as Interaction?
                CoroutineLauncher.launch(
                    holder as LaunchScope,
                    null,
                    null,
                    InteractionUpdateBlock(transform as InteractionTarget, latest, null, 6),
                    3
                )
            }

            1 -> {
                val booleanValue = value as Boolean
                // A true value sets the holder to the result of the function stored in transform,
                // called with the pair's first and second values; a false value sets false without
                // calling it.
                val pair = holder as StatePair
                (payload as MutableValueHolder).value =
                    if (booleanValue)
                        ((transform as MutableValue<*>).value as Function2<Any?, Any?, Any?>).invoke(
                            pair.first(),
                            pair.second.value
                        ) as Boolean
                    else false
            }

            0 -> {
                // Cancels the previous block and waits for it before launching the next one
                val jobRef = payload as FloatRef
                (jobRef.element as Task?)?.let { task ->
                    task.cancel(NoopCallback())
                    // Joining after cancelling makes the old block finish before the next one is
                    // launched.
                    task.join()
                }
                val scope = holder as LaunchScope
                // The new job is kept in payload so that the next value can cancel it.
                jobRef.element = CoroutineLauncher.launch(
                    scope,
                    null,
                    LaunchStart.UNDISPATCHED,
                    CoroutineStartBlock(
                        transform as Function2<*, *, *>,
                        value,
                        scope,
                        null,
                        2
                    ),
                    1
                )
            }

            else -> FlowHelpers.emitInContext(payload as CoroutineContext, value, holder, transform as FlowCollectorHolder)
        }
    }
}
