/*
 * Turns a show-more-examples intent into an event fired by the view model.
 */
package com.ixrevan.sns.internal.features.presentation.poa

internal object EmitEventCoroutine {
    suspend operator fun invoke(viewModel: ProofOfAddressViewModel, intent: ShowMoreExamplesIntent) {
        // When buildInstructions returns null, no event is fired.
        viewModel.buildInstructions(intent.preset)?.also {
            viewModel.fireEvent(it)
        }
    }
}
