/*
 * Frame clock wrapper that holds callers of withFrame while its gate is closed, and otherwise
 * forwards straight to the delegate clock.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SuspendMutexContext(
    @JvmField val delegate: FrameClock
) : FrameClock {

    @JvmField val mutex: Gate

    init {
        val gate = Gate()
        gate.lock = Any()
        gate.waiters = ArrayList<Any?>()
        gate.spareWaiters = ArrayList<Any?>()
        // The gate starts open, so frames pass through until something closes it.
        gate.isOpen = true
        mutex = gate
    }

    override suspend fun <R> withFrame(onFrame: (Long) -> R): R {
        val gate = mutex
        val open = synchronized(gate.lock) { gate.isOpen }
        if (!open) {
            // Suspend until the gate is opened.
            suspendCancellableCoroutine<Unit> { continuation ->
                synchronized(gate.lock) {
                    // Rechecking under the lock covers the gate opening between the first check
                    // and this registration, which would otherwise leave the caller parked in
                    // waiters.
                    if (gate.isOpen) {
                        continuation.resume(Unit)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (gate.waiters as ArrayList<Any?>).add(continuation)
                    }
                }
                // A cancelled caller is removed from waiters so the list does not keep its
                // continuation.
                continuation.invokeOnCancellation {
                    synchronized(gate.lock) {
                        @Suppress("UNCHECKED_CAST")
                        (gate.waiters as ArrayList<Any?>).remove(continuation)
                    }
                }
            }
        }
        // Frames reach the delegate only after the gate was seen open or the waiter was resumed.
        return delegate.withFrame(onFrame)
    }
}
