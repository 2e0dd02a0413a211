/*
 * Opens the camera through the view model's image picker, passing the reload flag, and forwards
 * any returned event to the view model.
 */
package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.core.presentation.base.BaseEvent

internal class EmitResultEventLambda(
    private val viewModel: ImageDocumentsAwareViewModel,
    private val forceReload: Boolean
) {

    suspend operator fun invoke() {
        // A null result fires nothing, and a non-null one is cast to BaseEvent before firing.
        viewModel.imagePicker.showCamera(forceReload)?.let { event ->
            viewModel.fireEvent(event as BaseEvent)
        }
    }
}
