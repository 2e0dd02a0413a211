/*
 * Holds a bridge, a task handler and a container, and resolves a token from the handler's "ovk"
 * task first, otherwise by awaiting whatever deferred result is stored, or returns null.
 */
package unnamed

class RequestData(
    @JvmField val bridge: PluginMessageBridge,
    @JvmField val tokenCache: MultiTaskHandler,
    @JvmField val container: Container,
) {
    @JvmField
    var tokenDeferred: CompletableResult? = null

    suspend fun fetchToken(): String? {
        val tokenFetched: String? = tokenCache.submitTask("ovk") as String?
        val token = tokenFetched
        if (token != null) return token

        val deferred: PendingResult?
        synchronized(this) {
            deferred = this.tokenDeferred
        }
        deferred ?: return null

        return deferred.await() as String?
    }

}
