package com.ixrevan.sns.internal.features.presentation.common

class EmitResultEventLambda(
    private val viewModel: ImageDocumentsAwareViewModel,
    private val forceReload: Boolean
) {

    suspend operator fun invoke() {
        // A null event from showCamera means nothing is fired.
        viewModel.imagePicker.showCamera(forceReload)?.let { event ->
            viewModel.fireEvent(event)
        }
    }
}
