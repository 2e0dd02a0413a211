package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Runs [action] on a context-checked wrapper of [collector] in [collectSafely], then does the same for
 * [collector] itself when it is another [SafeCollector]. Values are emitted straight to [collector].
 */
public class SafeCollector(
    public val collector: Indexable,
    public val action: suspend (Indexable) -> Unit,
): Indexable {
    public suspend fun collectSafely() {
        val checkedCollector = ContextCollector(collector, coroutineContext)
        try {
            action(checkedCollector)
        } finally {
            // Runs even when action throws, so the wrapper's intercepted state is released before
            // the exception leaves this method.
            checkedCollector.releaseIntercepted()
        }
        // A nested SafeCollector is collected only after action has completed normally.
        if (collector is SafeCollector) {
            collector.collectSafely()
        }
    }

    override suspend fun emit(value: Any?) {
        return collector.emit(value)
    }
}
