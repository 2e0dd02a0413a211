package com.velrilio.firebase

/**
 * Generic typed storage of values associated with unique id. Provide [T] as type of the storage
 * items and lambda [handler] for handling items, the handler returns flag if item was successfully
 * handled or not.
 */
class FirebaseTypedStorage<T>(
    val handler: (T) -> Boolean
) {
    /**
     * Keyed by id, so at most one pending item per id is held until the handler accepts it.
     */
    private val storage: MutableMap<String, T> = mutableMapOf()

    fun storeAndProcess(
        id: String?,
        remoteMessage: T
    ) {
        id?.let {
            synchronized(this) {
                // The first item stored under an id wins; a later one with the same id is ignored,
                // and a null id stores nothing but still runs a pass.
                storage.putIfAbsent(it, remoteMessage)
            }
        }
        process()
    }

    /**
     * Process the stored items and remove those that [handler] handled successfully.
     */
    fun process() {
        synchronized(this) {
            with(storage.iterator()) {
                while (hasNext()) {
                    val data = next()
                    // The handler runs under the lock, so a slow handler blocks other store and
                    // process calls.
                    val handleResult = handler(data.value)
                    if (handleResult) {
                        // Removing through the iterator is the only way to drop entries mid-loop
                        // without a concurrent modification error.
                        remove()
                    }
                }
            }
        }
    }
}
