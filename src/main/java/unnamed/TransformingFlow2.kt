/*
 * Base class for flows that transform an upstream source, which subclasses read through
 * collectUpstream. collect tries a fast path only when capacity is -3. It combines the flow's own
 * context with the collector's. If nothing changes, it collects upstream directly. If the
 * interceptor is unchanged, it runs collection undispatched in the combined context. Every other
 * case uses the general Flow2.collect.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

abstract class TransformingFlow2(
    capacity: Int,
    onBufferOverflow: OverflowPolicy,
    @JvmField val upstream: Flow2Source,
    context: CoroutineContext
) : Flow2(context, capacity, onBufferOverflow) {

    open suspend fun collectUpstream(collector: Emitter) {
        upstream.collect(collector)
    }

    final override suspend fun collect(collector: Emitter) {
        // Optimizations for fast-path when channel creation is unnecessary
        if (capacity == -3) {
            val collectContext = coroutineContext
            val ownContext = context
            // The fold result decides whether a plain plus is enough or ContextMerger.merge must
            // combine the two contexts.
            val newContext = if (!(ownContext.fold(false, ContextFold((10).toByte())) as Boolean)) {
                collectContext.plus(ownContext)
            } else {
                ContextMerger.merge(collectContext, ownContext, false)
            }
            if (newContext == collectContext) {
                return collectUpstream(collector)
            }
            // With the same interceptor no dispatcher switch is needed, so the collector is
            // wrapped with the current context and upstream runs undispatched.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                FlowContexts.runUndispatched(
                    newContext,
                    FlowContexts.wrapCollector(collector, coroutineContext),
                    UpstreamCollectBlock(this, null, (16).toByte())
                )
                return
            }
        }
        // Fallback to the general implementation
        super.collect(collector)
    }

    /**
     * The channel path collects upstream into a SendingEmitter that wraps the scope.
     */
    final override suspend fun collectTo(scope: ChannelSource) = collectUpstream(SendingEmitter(scope))

    final override fun toString(): String = "$upstream -> ${super.toString()}"
}
