/*
 * Clears frameRequested, hands the frame's image, crop rect and quality to processFrame, and then
 * passes Unit to the completion's d.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.content.Context
import android.graphics.Rect

import unnamed.t11

private suspend fun DocumentCaptureViewModel.frameHandling(context: Context, frame: AutoCapturedFrame, cropRect: Rect, completion: t11<Unit>) {

    // Cleared first, so the flag is already false while processFrame runs.
    frameRequested = false
    processFrame(context, frame.frame, cropRect, frame.quality)
    completion.d(Unit)
}
