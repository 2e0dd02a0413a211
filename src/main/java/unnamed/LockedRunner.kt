/*
 * Runs suspend actions under a PromptMutexImpl. withLock suspends until it holds the lock and
 * releases it in finally. withTryLock runs the action either way, passes it whether the lock was
 * taken, and unlocks only if it was.
 */
package unnamed

class LockedRunner(s: String) {


    val mutex = PromptMutexImpl()
    val counter = AtomicCounter(0)

    fun getCount(): Int {

        return counter.value.get()

    }

    suspend fun <T> withLock(action: suspend () -> T): T {

        mutex.lock()
        try {

            return action()

        } finally {

            mutex.unlock(null)

        }

    }

    suspend fun <T> withTryLock(action: suspend (Boolean) -> T): T {

        val locked = mutex.tryLock()
        try {
            val result = action(locked)

            return result
        } finally {

            if (locked) {
                mutex.unlock(null)
            }

        }

    }
    val scope = FlowBuilder(RegisterListenerCoroutine(2, null, 2), 1)


}
