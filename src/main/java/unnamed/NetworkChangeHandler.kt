/*
 * Suspend action whose `variant` decides how `subject`, `first` and `second` are cast and used.
 * Variant 0 updates the connection type in a network monitor's state flow. Variant 1 resumes a
 * continuation with the failure or success held in a result. Variant 2 wraps a cache lookup in a
 * `Result`. Any other value launches a coroutine and stores its job on the source.
 */
package unnamed

import android.net.Network
import android.net.NetworkCapabilities
import java.util.Optional
import kotlinx.coroutines.CancellableContinuation

/** Suspend action whose [variant] picks what is done with [subject], [first] and [second]. */
class NetworkChangeHandler(
    private val subject: Any?,
    private val first: Any?,
    private val second: Any?,
    private val variant: Byte
) {
    /**
     * `subject` is null here and the variant is 3, so only the else branch, which reads `first`,
     * `second` and the receiver, applies.
     */
    constructor(source: FlowSource, offsets: Offsets) : this(null, source, offsets, 3)

    suspend fun invoke(receiver: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                val monitor = subject as NetworkMonitor
                val stateFlow = monitor.connectionState
                // Capability changes for any network other than the one currently tracked are
                // ignored.
                if (stateFlow.value.network != first as Network) return Unit
                val newCapabilities = monitor.resolveConnectionType(second as NetworkCapabilities)
                if (stateFlow.value.connectionType == newCapabilities) {
                    (monitor.logger as EventLogger).log(3, "Connection type didn't change, there is no event propagated to the JavaScript side.")
                    return Unit
                }
                // Compare-and-set loop: if another writer changes the state between the read and
                // the write, the loop retries on the new value, so only `connectionType` is
                // replaced and no other field is lost.
                while (true) {
                    val currentValue = stateFlow.value
                    if (stateFlow.compareAndSet(currentValue, currentValue.copy(connectionType = newCapabilities))) break
                }
                return Unit
            }

            1 -> {
                val result = subject as ResultHolder
                if (result is FailureHolder) {
                    val handler = first as ContinuationHandler
                    val error = result.error() as Throwable
                    val continuation = handler.continuation
                    // A cancelled or already resumed continuation is left untouched.
                    if (continuation.isActive) {
                        val cause = error.cause
                        // The code from `classify` picks the exception. For -1 or any unlisted
                        // code, the original error is wrapped. For 0, the cause is wrapped. For 1
                        // or 2, the cause is forwarded.
                        when (ErrorCodes.classify(cause)) {
                            -1 -> continuation.resumeWith(Result.failure(WrappedFailure(error)))
                            0 -> continuation.resumeWith(Result.failure(WrappedFailure(cause)))
                            1 -> continuation.resumeWith(Result.failure(ForwardedFailure(cause)))
                            2 -> continuation.resumeWith(Result.failure(ForwardedFailure(cause)))
                            else -> continuation.resumeWith(Result.failure(WrappedFailure(error)))
                        }
                    }
                } else {
                    // A result that is neither a failure nor a success reports an unmatched branch
                    // and returns null.
                    if (result !is SuccessHolder) {
                        UtilErrors.noWhenBranchMatched()
                        return null
                    }
                    val wrapper = second as ContinuationWrapper
                    val data = result.value as ErrorInfo
                    val continuation = wrapper.continuation as CancellableContinuation<ErrorInfo>
                    if (continuation.isActive) {
                        continuation.resumeWith(Result.success(data))
                    }
                }
                return Unit
            }

            2 -> {
                val optional = second as Optional<String>
                val journal = first as FlowSource
                // Any exception thrown by the lookup becomes `Result.failure` instead of
                // propagating to the caller.
                val outcome: Result<Any?> = try {
                    val id = subject as Long?
                    // Looks up by id first and falls back to the default lookup
                    val cached = (if (id != null) journal.cache.getById(id, optional) else null)
                        ?: journal.cache.getDefault(optional)
                    Result.success(cached)
                } catch (e: Exception) {
                    Result.failure(e)
                }
                return outcome
            }

            else -> {
                val updateReceiver = receiver as UpdateReceiver
                val source = first as FlowSource
                val adaptedScope = source.scopeHolder.scope as LaunchScope
                val state = second as Offsets
                // The new job replaces whatever job reference the source held before.
                source.job = CoroutineLauncher.launch(adaptedScope, null, ScopeLambda(updateReceiver, source, state, null, 5), 3)
                return Unit
            }
        }
    }
}
