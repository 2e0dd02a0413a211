/*
 * Wraps a downstream collector and forwards a value only when its selected key differs from the
 * last forwarded key, or while the holder still holds the unset marker, so the first value always
 * passes.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class DistinctCollector(
    private val keyMapper: KeyMapperHolder,
    private val previousKey: ErrorHolder,
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val key = keyMapper.keySelector(value)
        val previous = previousKey.value as Any?
        // Skip the value when its key equals the previously emitted key
        if (previous !== UnsetKey.MARKER && key == previous) {
            return
        }
        // Store the key before forwarding so the next value compares against it.
        previousKey.value = key
        collector.emit(value)
    }
}
