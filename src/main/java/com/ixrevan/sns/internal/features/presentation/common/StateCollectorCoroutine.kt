/*
 * Suspends on the view model's image picker initPhotoPicker call, just as PhotoPickerCollector
 * does.
 */
package com.ixrevan.sns.internal.features.presentation.common

internal class StateCollectorCoroutine(
    private val viewModel: ImageDocumentsAwareViewModel,
) {

    suspend fun collect() {
        viewModel.imagePicker.initPhotoPicker()
    }
}
