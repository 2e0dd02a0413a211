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
