/*
 * Caches widget data items keyed by epic in a state flow that readers can observe through
 * dataFlow. The whole map is reloaded from the repository's engine when an epic is missing or the
 * data has gone stale. Reads check the map first without locking. Only a refresh takes the mutex,
 * and callers that waited on the lock check again before loading.
 */
package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import java.util.concurrent.atomic.AtomicReference

class WidgetDataCache(
    @JvmField val repository: EventDispatcher,
) {
    @JvmField
    val clock: () -> Any? = ValueSupplier(6.toByte())

    @JvmField
    val state: MutableStateFlow = StateFlows.create(emptyMap<Any?, Any?>())

    @JvmField
    val dataFlow: StateFlowView = ZendeskFactory.asStateFlow(state)

    /**
     * Starts at 0, so the first isStale call reports stale unless the clock reads 300000 or less.
     */
    @JvmField
    val lastRefresh: AtomicReference<Any?> = AtomicReference(0L)

    @JvmField
    val mutex: PromptMutexImpl = PromptMutexImpl()

    suspend fun getDataForEpic(session: MarketDataClient, epic: String): Any? {
        if (!isStale() && (state.value as Map<*, *>).containsKey(epic)) {
            return (state.value as Map<*, *>)[epic]
        }
        mutex.lock()
        try {
            // Another caller may have refreshed the cache while we waited for the lock
            if (isStale() || !(state.value as Map<*, *>).containsKey(epic)) {
                refreshAll(session)
            }
        } finally {
            mutex.unlock(null)
        }
        // Returns null if the freshly loaded data has no item for this epic.
        return (state.value as Map<*, *>)[epic]
    }

    /** The cache is stale once more than five minutes have passed since the last refresh. */
    fun isStale(): Boolean {
        val now = (clock.invoke() as Number).toLong()
        // Example: last refresh at 1000000 and a clock reading of 1300001 give a difference of
        // 300001, which is stale. A difference of exactly 300000 still counts as fresh.
        return now - (lastRefresh.get() as Number).toLong() > 300000L
    }

    suspend fun refreshAll(session: MarketDataClient) {
        val source = repository.engine
        val items = CoroutineLauncher.withContext(
            source.dispatcher,
            SessionCoroutine(source, session, null, 0.toByte())
        ) as List<*>
        // If two items share an epic, associateBy keeps the last one.
        val byEpic = items.associateBy { (it as WidgetDataItem).epic }
        lastRefresh.set(clock.invoke())
        // Replaces the whole map, which drops any epic missing from the new load. The loop retries
        // until compareAndSet succeeds against a concurrent writer.
        while (true) {
            val current = state.value
            if (state.compareAndSet(current, byEpic)) {
                break
            }
        }
    }
}
