/*
 * Caches market data responses per key and publishes a snapshot of every cached response as a
 * StateFlow. refresh fetches through the dispatcher only when an entry is missing, holds a null
 * response or is over a minute old. A mutex lets only one fetch run at a time.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock

class ResourceLoader(
    private val store: EventDispatcher,
) {
    private val clock: () -> Long = {
        Clock.System.now().toEpochMilliseconds()
    }

    private val cache = ConcurrentHashMap<String, CacheEntry>()

    private val _state =
        MutableStateFlow<Map<String, MarketDataResponse?>>(emptyMap())
    val stateFlow: StateFlow<Map<String, MarketDataResponse?>> = _state.asStateFlow()

    private val mutex = Mutex()

    suspend fun refresh(key: String, client: MarketDataClient, mode: AccountMode) {
        val current = cache[key]
        // This check runs outside the lock, so fresh entries skip the mutex entirely.
        if (isStale(key) || current?.response == null) {
            mutex.withLock {
                // double check inside lock
                val recheck = cache[key]
                // Rechecked under the lock, because a coroutine that waited may find the entry
                // already refreshed by the one before it.
                if (isStale(key) || recheck?.response == null) {
                    fetchAndStore(key, client, mode)
                }
            }
        }
    }

    fun isStale(key: String): Boolean {
        val current = cache[key]
        val updatedAt = current?.updatedAt ?: 0L
        // An updatedAt of 0 means the entry was never fetched; for example, an entry stored at
        // 1000 ms becomes stale from 61001 ms onward.
        return updatedAt == 0L || clock() - updatedAt > 60_000L
    }

    suspend fun fetchAndStore(key: String, client: MarketDataClient, mode: AccountMode) {
        val response = store.processRequest(client, mode)
        cache[key] = CacheEntry(response, clock())

        _state.value = cache.mapValues { it.value.response }
    }
}
