package com.ixrevan.sns.internal.core.presentation.common

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Loads the dynamic strings and passes them to [onLoaded] if the scope is still active.
 */
private class StringsLoadContinuation(
    private val component: ViewLifecycleComponent,
    private val onLoaded: (strings: DynamicStrings) -> Unit,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val strings = component.owner.viewModel.getStrings()
        // Checked after the suspending load, so strings are not delivered to a scope that was
        // cancelled while loading.
        if (!scope.isActive) return
        onLoaded.invoke(strings)
    }
}

/** Loads the screen's dynamic strings while its view lives and hands them to [onLoaded]. */
internal fun ViewLifecycleComponent.loadStrings(onLoaded: (strings: DynamicStrings) -> Unit) {
    owner.viewLifecycleOwner.lifecycleScope.launch { StringsLoadContinuation(this@loadStrings, onLoaded)(this) }
}
