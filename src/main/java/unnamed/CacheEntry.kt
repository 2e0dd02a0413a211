/*
 * Pairs a cached response with the Long time it was last updated.
 */
package unnamed

data class CacheEntry(
    val response: CachedResponse,
    val updatedAt: Long,
)
