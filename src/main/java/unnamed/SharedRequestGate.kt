/*
 * Lets only one request at a time through a mutex and publishes it with its continuation in
 * currentCall, so that other code can resume it and supply the result.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SharedRequestGate {
  val mutex = Mutex()
  val currentCall = AppUtils.newState<PendingRequest?>(null)

  suspend fun execute(request: GateRequest): Any? {
    mutex.withLock {
      try {
        // The pending request stays visible until its continuation is resumed
        return suspendCancellableCoroutine<Any?> { continuation ->
          currentCall.value = PendingRequest(request, continuation)
        }
      } finally {
        // Runs on resume or cancellation while the lock is still held, so the next caller never
        // sees a stale request.
        currentCall.value = null
      }
    }
  }
}
