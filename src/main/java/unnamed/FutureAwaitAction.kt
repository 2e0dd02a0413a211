/*
 * Packs many small callbacks into one class: the `kind` byte picks which branch `invoke` runs, and
 * `owner` and `target` are untyped captured values that each branch casts to its own types. As a
 * `ResponseCallback`, the same instance also passes an HTTP call's outcome into the continuation
 * held in `target`. Branches either return a value or `Unit`, or return a Boolean that reports
 * whether a key event was consumed. Several branches touch state shared with other code, so they
 * work under that state's lock or check its state first.
 */
package unnamed

import android.net.ConnectivityManager
import android.view.InputDevice
import android.view.KeyEvent
import com.velrilio.fingerprint.FingerprintPlugin
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * The constructor's arguments must match the types that the chosen kind casts to; a mismatched
 * pair throws ClassCastException the first time that branch runs.
 */
class FutureAwaitAction(
  private val owner: Any?,
  private val target: Any?,
  private val kind: Byte
) : (Any?) -> Any?, ResponseCallback {

  override fun invoke(value: Any?): Any? {
    when (kind) {
      0.toByte() -> {
        val flag = target as MutableValue
        // The flag is cleared only once the holder's transition has stopped, but the branch
        // returns false whether or not it cleared it.
        if (!(owner as AnimatedTransitionHolder).isRunning()) {
          flag.setValue(false)
        }
        return false
      }
      1.toByte() -> {
        try {
          (owner as RealHttpCall).cancel()
        } catch (e2: Throwable) {
        }
        return Unit
      }
      2.toByte() -> {
        val keyEvent: KeyEvent = (value as KeyEventWrapper).event
        // The event is consumed only in Selection mode, for key code 4 with action type 1, and the
        // scroll spec is then updated with null; any other event yields false.
        if ((owner as PageLayoutRequest).mode() === KeyMode.Selection && keyEvent.keyCode == 4 && KeyEventUtils.actionType(
            keyEvent
          ) == 1
        ) {
          (target as ScrollSpec).update(null)
          return true
        }
        return false
      }
      3.toByte() -> {
        (owner as ConnectionState).connectionListeners.unregister(
          target as ConnectionListener
        )
        return Unit
      }
      4.toByte() -> {
        val error = value as InstallFailure
        val logger = (owner as FingerprintPlugin).logger
        val code = error.code
        val message = error.message
        (logger as AppLogger).logMessage(3, "biometric prompt failed: code=" + code + " message=" + message)
        val j = target as ContinuationHandle
        // Only a continuation that is still active is resumed, so a failure that arrives after it
        // has completed or been cancelled does not resume it again.
        if (j.currentState() is ActiveState) {
          j.resumeWith(Failure(BiometricException(message, code.toString())))
        }
        return Unit
      }
      5.toByte() -> {
        val prevTx = value as Transport
        // Post-increment under SnapshotRegistry.lock hands out the counter's old value, so no two
        // threads get the same id. For example, with the counter at 7 the snapshot gets 7 and the
        // counter becomes 8.
        val txId = synchronized(SnapshotRegistry.lock) {
          SnapshotRegistry.nextSnapshotId++
        }
        return NestedSnapshot(
          txId,
          prevTx,
          owner as (Any?) -> Any?,
          target as (Any?) -> Any?
        )
      }
      6.toByte() -> {
        val cancellable = owner as Cancellable
        val continuation = target as ContinuationHandle
        // The continuation is removed from the shared state list under the cancellable's own lock.
        synchronized(cancellable.lock) {
          (cancellable.state as ArrayList<Any?>).remove(continuation)
        }
        return Unit
      }
      7.toByte() -> {
        // The input is an index used twice: for 2 the factory receives 2 and element 2 of the
        // target list, and an index outside the list throws.
        val o = (value as Number).toInt()
        return (owner as ItemFactory).invoke(
          o,
          (target as List<*>)[o]
        )
      }
      8.toByte() -> {
        val key: KeyEvent = (value as KeyEventWrapper).event
        val index = owner as KeyTarget
        val device: InputDevice? = key.device
        // The device and action checks gate every key code below, so a null device or a filtered
        // source always returns false.
        if (device != null && device.supportsSource(513) &&
          (!device.isVirtual || key.source == 33554433) &&
          KeyEventUtils.actionType(key) == 2 && key.source != 257
        ) {
          // Each recognised key code maps to one focus direction, and moveFocus's result is
          // returned. Key code 23 instead dispatches the controller's action when one exists and
          // reports true even when there is none.
          if (WorkInfoFlowFactory.hasKeyCode(19, key)) {
            return (index as NavigationTarget).moveFocus(5, true)
          } else if (WorkInfoFlowFactory.hasKeyCode(20, key)) {
            return (index as NavigationTarget).moveFocus(6, true)
          } else if (WorkInfoFlowFactory.hasKeyCode(21, key)) {
            return (index as NavigationTarget).moveFocus(3, true)
          } else if (WorkInfoFlowFactory.hasKeyCode(22, key)) {
            return (index as NavigationTarget).moveFocus(4, true)
          } else if (WorkInfoFlowFactory.hasKeyCode(23, key)) {
            val info = (target as PageLayoutRequest).controller
            if (info != null) {
              (info as ActionDispatcher).dispatch()
            }
            return true
          }
        }
        return false
      }
      9.toByte() -> {
        val originalException = value as Throwable
        if (originalException is CodedException) {
          val futureOwner = owner as FutureOwner
          val exceptionCode = originalException.code
          // The exception's code is stored only while the state still holds -256, so a value
          // already recorded is kept. The future is cancelled for every throwable, whether coded
          // or not.
          futureOwner.state.compareAndSet(-256, exceptionCode)
        }
        (target as ListenableFutureCompat).cancel(false)
        return Unit
      }
      10.toByte() -> {
        val connectivityManager = owner as ConnectivityManager
        val callback = target as NetworkReadyCallback
        // Any throwable from unregistering is swallowed, so this branch always returns Unit.
        try {
          connectivityManager.unregisterNetworkCallback(callback)
        } catch (e2: Throwable) {
        }
        return Unit
      }
      11.toByte() -> {
        val updatedData = value as BatchLoader
        val updatedName = updatedData.name()
        val item = (owner as SliderState).selected as BatchLoader?
        if (item?.name() == updatedName) {
          val entry = target as LoaderEntry
          val builder: MessageBuilder = updatedData.toBuilder() as BatchLoaderBuilder
          val entryName = entry.name()
          // copyOnWrite is called before each write to builder.instance. The built loader keeps
          // the incoming loader's other fields but takes its name and payload from the entry.
          builder.copyOnWrite()
          (builder.instance as BatchLoader).setName(entryName)
          val payload = entry.payload()
          builder.copyOnWrite()
          (builder.instance as BatchLoader).setPayload(payload)
          return builder.build() as BatchLoader
        }
        return null
      }
      else -> {
        val originalException = value as Throwable
        val fingerprintPlugin = owner as CompletionCallback
        // A cancellation goes straight to fail. For any other throwable, the job's own outcome
        // decides: a pending job only warns and returns null, a completed job with no cause
        // reports its value, and a cause that is not an Exception is wrapped first.
        if (originalException is CancellationException) {
          fingerprintPlugin.fail(originalException)
        } else {
          val j: Handle2 = target as DeferredJob
          val result = j.jobState()
          if (result is PendingState) {
            CoroutineErrors.warn("This job has not completed yet")
            return null
          }
          val completed = result as? CompletedBox
          val exception = completed?.cause
          if (exception == null) {
            fingerprintPlugin.success(j.value())
          } else {
            val ex1 = exception as? Exception
            val ex2 = ex1 ?: WrappedException(exception)
            fingerprintPlugin.fail(ex2)
          }
        }
        return Unit
      }
    }
  }

  override fun onFailure(call: HttpCall, e: IOException) {
    // A failure on a call that was already canceled does not resume the continuation.
    if (!(call as RealHttpCall).canceled) {
      val x = target as ContinuationHandle
      x.resumeWith(Failure(e))
    }
  }

  override fun onResponse(call: HttpCall, response: HttpResponse) {
    val x = target as ContinuationHandle
    // Every response is resumed as-is, whatever its status.
    x.resumeWith(response)
  }
}
