// Stand-in for lifecycle-common-ktx (an AAR): a lifecycle's coroutine scope, the same one its owner's
// lifecycleScope gives, cancelled when the lifecycle is destroyed.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

val Lifecycle.coroutineScope: CoroutineScope
    get() {
        val lifecycle = this
        return object : LifecycleOwner {
            override val lifecycle: Lifecycle get() = lifecycle
        }.lifecycleScope
    }

/** The lifecycle's state as a flow (Lifecycle.currentStateFlow of lifecycle-common 2.7): its current state, then each change. */
val Lifecycle.currentStateFlow: kotlinx.coroutines.flow.StateFlow<Lifecycle.State>
    get() {
        val flow = kotlinx.coroutines.flow.MutableStateFlow(currentState)
        addObserver(LifecycleEventObserver { _, event -> flow.value = event.targetState })
        return flow
    }
