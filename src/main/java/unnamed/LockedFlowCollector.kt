package unnamed

// Reloads the list from the source and applies it while holding the store's lock.
class LockedFlowCollector(
    private val store: SyncedListStore
) : suspend (TaskScope) -> Unit {
    /**
     * The lock is held across the dispatcher switch, so concurrent reloads apply their lists one
     * at a time.
     */
    override suspend fun invoke(scope: TaskScope) {
        val lock = store.mutex as AsyncLockImpl
        lock.lock()
        try {
            val source = store.source as ListSource
            val items = ContextSwitch.runIn(source.context as TaskDispatcher, SourceTask(source, null, 0.toByte()))
            store.applyList(items as List<*>, true)
        } finally {
            // Released in finally so a failing source load never leaves the store locked.
            lock.unlock(null)
        }
    }
}
