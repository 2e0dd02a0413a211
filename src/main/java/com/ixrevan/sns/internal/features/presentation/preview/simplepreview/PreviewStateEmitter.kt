/*
 * Builds one PreviewState and emits it into the flow. The bitmap is loaded on the IO dispatcher
 * before the emit, and each button label stays null when the screen has no strings.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun FlowCollector<PreviewState>.emitPreviewState(
    screen: ScreenDataHolder,
    viewModel: SimplePreviewViewModel
) {
    emit(
        PreviewState(
            bitmap = withContext(Dispatchers.IO) { viewModel.loadPreviewBitmap() },
            confirmText = screen.strings?.getString("sns_preview_general_action_confirm"),
            retakeText = screen.strings?.getString("sns_preview_general_action_retake")
        )
    )
}
