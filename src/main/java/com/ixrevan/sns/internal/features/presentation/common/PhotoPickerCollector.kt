/*
 * Suspends while the view model's image picker runs initPhotoPicker, and does nothing else.
 */
package com.ixrevan.sns.internal.features.presentation.common

internal class PhotoPickerCollector(
    private val viewModel: ImageDocumentsAwareViewModel,
) {

    suspend fun collect() {
        viewModel.imagePicker.initPhotoPicker()
    }
}
