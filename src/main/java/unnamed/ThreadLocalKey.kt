package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A unique identifier for a [ThreadLocal].
 */
@PublishedApi
internal data class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<CoroutineContext.Element>
