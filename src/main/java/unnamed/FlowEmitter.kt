/*
 * Handles each emitted value in one of three ways, chosen by mode, by casting the four untyped
 * constructor references to what that branch needs. Mode 0 cancels and joins the previous job,
 * then launches a new block for the latest value. Mode 1 schedules or cancels a layout request
 * from a boolean. Every other mode counts press, hover and focus events, then updates the node's
 * three flags from those counts and requests a redraw when any flag changed.
 */
package unnamed

// Several collectors in one class; [mode] selects which one handles the emitted value.
class FlowEmitter(val source: Any?, val scope: Any?, val holder: Any?, val collector: Any?, val mode: Byte) : ValueCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val mode = this.mode
        val holder = this.holder
        val scope = this.scope
        val collector = this.collector
        val source = this.source
        when (mode.toInt()) {
            0 -> {
                val jobHandle = (source as ObjectHolder)
                val previousJob = jobHandle.value as ChannelHandle?
                if (previousJob != null) {
                    // Cancelling and then joining makes the previous block finish before the next
                    // one starts, so two blocks never run at the same time.
                    previousJob.cancel(FlowChildCancellation("Child of the scoped flow was cancelled"))
                    previousJob.join()
                }
                val job = CoroutineLauncher.launch(
                    scope as LaunchScope,
                    null,
                    LaunchMode.UNDISPATCHED,
                    ScopedCollectBlock(holder as ScopedFlow, collector as ValueCollector<Any?>, value, null),
                    1
                )
                // Storing the job lets the next emission find it and cancel it.
                jobHandle.value = job
            }
            1 -> {
                val newValue = value as Boolean
                val ob = holder as ScrollSpec
                val ut = source as PageLayoutRequest
                // Scheduling happens only for true while the request is still pending; false, or a
                // request that is no longer pending, always cancels.
                if (newValue && ut.isPending()) {
                    AppearanceParser.schedule(scope as ItemPlacer, ut, ob.currentState(), collector as MeasureSpec, ob.config)
                } else {
                    AppearanceParser.cancel(ut)
                }
            }
            else -> {
                val event = value as InteractionEvent
                val holderRef = holder as IntHolder
                val scopeRef = scope as IntHolder
                val sourceRef = source as IntHolder
                // Counters allow overlapping interactions: two PressStart events and then one
                // PressEnd leave the count at 1, so the node stays pressed. Events of any other
                // type change no counter, but the flags are still recomputed.
                when (event) {
                    is PressStart -> sourceRef.value++
                    is PressEnd -> sourceRef.value--
                    is PressAbort -> sourceRef.value--
                    is HoverStart -> scopeRef.value++
                    is HoverEnd -> scopeRef.value--
                    is FocusStart -> holderRef.value++
                    is FocusEnd -> holderRef.value--
                }

                // Each flag is true while its counter is above zero.
                val vertical = sourceRef.value > 0
                val horizontal = scopeRef.value > 0
                val other = holderRef.value > 0

                val adapter = collector as InteractionStateNode
                var propertyChanged = false
                if (adapter.pressed != vertical) {
                    adapter.pressed = vertical
                    propertyChanged = true
                }
                if (adapter.hovered != horizontal) {
                    adapter.hovered = horizontal
                    propertyChanged = true
                }
                if (adapter.focused != other) {
                    adapter.focused = other
                    propertyChanged = true
                }
                // At most one redraw per event, even if all three flags changed; none if nothing
                // changed.
                if (propertyChanged) {
                    ModifierLocalUtils.requestRedraw(adapter)
                }
            }
        }
    }
}
