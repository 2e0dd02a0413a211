/*
 * Collects upstream through an Emitter that applies transform to each value.
 */
package unnamed

class TransformingFlow(val upstream: ValueStream, val transform: Function2<Any?, Any?, Any?>) : ValueStream {
    override suspend fun collect(collector: ValueCollector) {
        val emitter = Emitter(collector, transform)
        upstream.collect(emitter)
        // Upstream collection is treated as never returning normally.
        Assertions.unreachable()
    }
}
