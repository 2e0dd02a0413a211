// Stand-in for androidx.lifecycle.ViewModel and viewModelScope (lifecycle-viewmodel, an AAR): a
// holder whose coroutine scope is cancelled when the model is cleared.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ViewModel {
    internal val viewModelCoroutineScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }

    protected open fun onCleared() {}

    fun clear() {
        viewModelCoroutineScope.cancel()
        onCleared()
    }
}

val ViewModel.viewModelScope: CoroutineScope
    get() = viewModelCoroutineScope
