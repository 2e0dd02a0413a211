/*
 * Hands one picker outcome to the view model's image picker. Composite results take priority: when
 * they are present, the single result is ignored; otherwise the single result is passed on, even
 * if it is null.
 */
package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.PickerResults

internal class ResultSubmitCoroutine(
    private val compositeResult: PickerResults?,
    private val viewModel: ImageDocumentsAwareViewModel,
    private val result: CameraActionType?,
) {

    suspend fun submit() {
        if (compositeResult != null) {
            viewModel.imagePicker.onPickerResults(compositeResult)
        } else {
            viewModel.imagePicker.onPickerResult(result)
        }
    }
}
