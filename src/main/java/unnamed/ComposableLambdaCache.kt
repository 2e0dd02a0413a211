/*
 * Caches one content object per key b and reuses it while the entry's stored index and content
 * type still match, replacing the entry otherwise. getCachedValue reads content types back from
 * the cache and asks the item provider only for keys that were never cached.
 */
package unnamed

class ComposableLambdaCache(
    val context: StateHolder,
    val slotTableProvider: FlowSourceAdapter,
) {

    val cache = ObjectMap()

    fun composableLambda(key: Int, b: Any?, c: Any?): Function2<*, *, *> {
        val lambda = cache.get(b) as CachedContent?
        if (lambda?.index == key && lambda.contentType == c) {
            return lambda.content ?: ComposableContent(
                818252804,
                ContentBody(lambda.owner, lambda, 21),
                true,
            ).also { lambda.content = it }
        }
        // On a miss or mismatch, a fresh entry is stored under b, replacing any older one.
        return CachedContent(this, key, b, c).also { cache.set(b, it) }.let { l ->
            l.content
                ?: ComposableContent(
                    818252804,
                    ContentBody(this, l, 21),
                    true,
                ).also { l.content = it }
        }
    }

    fun getCachedValue(any: Any?): Any? {
        if (any == null) return null
        val cached = cache.get(any) as CachedContent?
        if (cached != null) return cached.contentType
        // An index of -1 means the provider has no item for this key, so null is returned.
        val provider = slotTableProvider.invoke() as ItemProvider
        val index = provider.getIndex(any)
        if (index != -1) return provider.getContentType(index)
        return null
    }
}
