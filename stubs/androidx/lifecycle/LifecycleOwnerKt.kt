// Stand-in for lifecycle-runtime-ktx (an AAR): a lifecycle owner's coroutine scope, cancelled when it is
// destroyed, and repeatOnLifecycle, running a block each time the lifecycle reaches a state and cancelling it
// when it falls below.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

private val scopes = java.util.WeakHashMap<Lifecycle, CoroutineScope>()

val LifecycleOwner.lifecycleScope: CoroutineScope
    get() = synchronized(scopes) {
        scopes.getOrPut(lifecycle) {
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope ->
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) scope.cancel()
                else lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) scope.cancel()
                })
            }
        }
    }

suspend fun Lifecycle.repeatOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
    if (currentState == Lifecycle.State.DESTROYED) return
    coroutineScope {
        withContext(Dispatchers.Main.immediate) {
            var job: Job? = null
            var observer: LifecycleEventObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.upTo(state)) {
                            job = this@coroutineScope.launch { block() }
                        } else if (event == Lifecycle.Event.downFrom(state)) {
                            job?.cancel()
                            job = null
                        }
                        if (event == Lifecycle.Event.ON_DESTROY) cont.resumeWith(Result.success(Unit))
                    }
                    addObserver(observer!!)
                }
            } finally {
                job?.cancel()
                observer?.let { removeObserver(it) }
            }
        }
    }
}

suspend fun LifecycleOwner.repeatOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) =
    lifecycle.repeatOnLifecycle(state, block)
