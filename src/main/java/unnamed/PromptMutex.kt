/*
 * Shares one coroutine Mutex; each PromptMutexImpl makes its own, which starts unlocked.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

/** Lets one camera or picker prompt be open at a time. */
interface PromptMutex {
    val mutex: Mutex
}

class PromptMutexImpl : PromptMutex {
    override val mutex = Mutex()
}
