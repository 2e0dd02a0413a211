/*
 * Hands a pending frame's bitmap, info and crop rect to the view model, then clears
 * isHandlingFrame before calling done.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.content.Context
import android.graphics.Rect
import unnamed.t11

internal suspend fun handlePendingFrame(
    viewModel: DocumentFrameViewModel,
    context: Context,
    frame: PendingFrame,
    frameRect: Rect,
    done: t11,
) {
    viewModel.handleFrame(context, frame.bitmap, frameRect, frame.info)
    // Cleared only after handleFrame returns, so the flag stays set for the whole time handling
    // suspends.
    viewModel.isHandlingFrame = false
    done.d(Unit)
}
