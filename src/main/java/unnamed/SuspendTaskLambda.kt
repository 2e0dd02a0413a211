/*
 * Runs one of four suspending steps on the owner, chosen by kind: 0 emits 1.0f to the animation, 1
 * emits a zero PackedValue to the timer and then resets the owner and clears loading, 2 awaits the
 * timer, and any other kind awaits the animation. Each step follows the same two-entry pattern.
 * The first entry sets resumed and calls the suspending function with this as continuation, and a
 * later resume skips the call and only rethrows a failed result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class SuspendTaskLambda(
    val owner: OwnerHolder,
    completion: Continuation<Any?>?,
    val kind: Byte,
) : CoroutineLambda(2, completion), Function2<LaunchScope, Continuation<Any?>, Any?> {

    var resumed: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Copies keep kinds 0 to 3 unchanged and turn any other kind into 4, which invokeSuspend
        // treats like 3.
        val inner: Continuation<Unit> = when (this@SuspendTaskLambda.kind) {
            0.toByte() -> {
                SuspendTaskLambda(this@SuspendTaskLambda.owner, completion as Continuation<Any?>, 0.toByte()) as Continuation<Unit>
            }
            1.toByte() -> {
                SuspendTaskLambda(this@SuspendTaskLambda.owner, completion as Continuation<Any?>, 1.toByte()) as Continuation<Unit>
            }
            2.toByte() -> {
                SuspendTaskLambda(this@SuspendTaskLambda.owner, completion as Continuation<Any?>, 2.toByte()) as Continuation<Unit>
            }
            3.toByte() -> {
                SuspendTaskLambda(this@SuspendTaskLambda.owner, completion as Continuation<Any?>, 3.toByte()) as Continuation<Unit>
            }
            else -> {
                SuspendTaskLambda(this@SuspendTaskLambda.owner, completion as Continuation<Any?>, 4.toByte()) as Continuation<Unit>
            }
        }

        return inner
    }

    override fun invoke(p1: LaunchScope, p2: Continuation<Any?>): Any? {
        // invoke always starts a fresh instance, so every launch begins with resumed false.
        val created = create(p1, p2)
        val invoked = (created as SuspendTaskLambda).invokeSuspend(Unit)
        return invoked
    }

    override fun invokeSuspend(p1: Any?): Any? {
        val marker: Any? = COROUTINE_SUSPENDED
        return when (this.kind.toInt()) {
            0 -> {
              if (this.resumed) {
                ResultUtils.throwIfFailed(p1)
              } else {
                ResultUtils.throwIfFailed(p1)
                val animationService = this.owner.animation
                // resumed is set before the call so that, if it suspends, the resume enters the
                // first branch instead of calling emit again.
                this.resumed = true
                var r = animationService.emit(1.0f, this)
                if (r === marker) return marker
              }
              Unit
            }
            1 -> {
              if (this.resumed) {
                ResultUtils.throwIfFailed(p1)
              } else {
                ResultUtils.throwIfFailed(p1)
                val timer = this.owner.timer
                this.resumed = true
                val zero: Long = 0
                var r = timer.emit(PackedValue(zero), this)
                if (r === marker) return marker
              }
              // The reset and the loading update run on both paths, whether emit finished at once
              // or after a resume.
              this.owner.reset(0)
              val loading = this.owner.loading
              loading.value = false
              Unit
            }
            2 -> {
              if (this.resumed) {
                ResultUtils.throwIfFailed(p1)
              } else {
                ResultUtils.throwIfFailed(p1)
                val timer = this.owner.timer
                this.resumed = true
                var r = timer.await(this)
                if (r === marker) return marker
              }
              Unit
            }
            else -> {
              if (this.resumed) {
                ResultUtils.throwIfFailed(p1)
              } else {
                ResultUtils.throwIfFailed(p1)
                val animationService = this.owner.animation
                this.resumed = true
                var r = animationService.await(this)
                if (r === marker) return marker
              }
              Unit
            }
        }
    }
}
