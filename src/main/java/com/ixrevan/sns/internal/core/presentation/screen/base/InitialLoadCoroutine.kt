/*
 * A suspending wrapper whose only work is calling startNavigation on the given host view model.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

internal class InitialLoadCoroutine(private val viewModel: BaseVerificationHostViewModel) {

    suspend fun invokeSuspend() {
        viewModel.startNavigation()
    }
}
