/*
 * Suspends a coroutine until the next frame of the given Choreographer, then runs onFrame with the
 * frame time and resumes with its result or its thrown exception. When the shared dispatcher uses
 * the same Choreographer, waiters join its pending list under its lock instead of posting their
 * own callbacks.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Frame clock driven by [choreographer]. When [frameClock] uses the same Choreographer, the frame
 * callback joins its batched frame dispatch instead of being posted separately.
 */
class ChoreographerFrameClock(
    val choreographer: Choreographer,
    val frameClock: AndroidUiDispatcher
) : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
        suspendCancellableCoroutine { co ->
            val callback = Choreographer.FrameCallback { frameTimeNanos ->
                co.resumeWith(runCatching { onFrame(frameTimeNanos) })
            }
            if (frameClock.choreographer == choreographer) {
                synchronized(frameClock.lock) {
                    frameClock.pendingFrameCallbacks.add(callback)
                    // Only the first waiter before a frame posts the dispatcher's callback, and
                    // later waiters just join the list.
                    if (!frameClock.frameScheduled) {
                        frameClock.frameScheduled = true
                        frameClock.choreographer.postFrameCallback(frameClock.frameCallback)
                    }
                }
                co.invokeOnCancellation { frameClock.removeFrameCallback(callback) }
            } else {
                choreographer.postFrameCallback(callback)
                co.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
            }
        }
}
