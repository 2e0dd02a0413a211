/*
 * Fetches a container from the client's store when invoked: all of it when mode is 0, and
 * otherwise a single page of 100 items.
 */
package unnamed

class InvokeRequestCoroutine(
    val client: ChatStore,
    val key: String,
    val mode: Byte,
) {
    suspend operator fun invoke() = when (mode) {
        0.toByte() -> client.store.fetchAll(
            containerId = key,
        )
        else -> client.store.fetchPage(
            containerId = key,
            pageSize = 100,
        )
    }
}
