/*
 * Coroutine that, on completion, unparks its owner thread unless completion runs on that thread,
 * so an owner parked waiting on it resumes.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class ParkingEventLoop(context: CoroutineContext, val owner: Thread, val completion: LoopDispatcher) : BaseCoroutine(context, true) {
    override fun afterCompletion(state: Any?) {
        val currentThread = Thread.currentThread()
        val owner = this.owner
        if (currentThread != owner) {
            LockSupport.unpark(owner)
        }
    }
}
