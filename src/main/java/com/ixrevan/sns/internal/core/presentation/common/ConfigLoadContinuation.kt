package com.ixrevan.sns.internal.core.presentation.common

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Loads the SDK config and passes it to [onLoaded] if it exists and the scope is still active.
 */
private class ConfigLoadContinuation(
    private val component: ViewLifecycleComponent,
    private val onLoaded: (SdkConfig) -> Unit,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A missing config stops here and onLoaded is not called.
        val config = component.owner.viewModel.getData()?.config ?: return
        // The check follows the suspending load, so a scope cancelled meanwhile never gets the
        // config.
        if (!scope.isActive) return
        onLoaded.invoke(config)
    }
}
