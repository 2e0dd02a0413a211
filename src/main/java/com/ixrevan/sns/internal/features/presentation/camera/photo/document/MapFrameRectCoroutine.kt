/*
 * Turns a camera bitmap into a crop rect and passes it to the view model. When the picker switch
 * is on and the mode isn't the legacy seamless one, the on-screen frame rect is mapped into bitmap
 * coordinates. The bitmap is recycled once the result says it was released.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap
import com.ixrevan.sns.internal.core.common.computeTransformMatrix
import com.ixrevan.sns.internal.core.presentation.camera.CameraX

internal suspend fun handleFrameBitmap(
    camera: DocumentViewK,
    bitmap: Bitmap
) {
    // Comparing with true treats a null checked value as off. In that case cropRect keeps whatever
    // it last held.
    if (camera.viewModel.pickerState.value.switchState.checked == true &&
        camera.viewModel.cameraMode() != CameraX.Mode.SEAMLESS_DOC_CAPTURE_LEGACY
    ) {
        if (camera.frameRect != null) {
            // If the preview view is null, its size counts as 0 by 0.
            computeTransformMatrix(
                camera.transformMatrix,
                bitmap.width,
                bitmap.height,
                camera.previewView()?.width ?: 0,
                camera.previewView()?.height ?: 0
            )
            // The inverse maps preview coordinates back to bitmap pixels. For example, under a
            // pure 2x scale, a frame at (100,200,300,400) maps to (50,100,150,200).
            camera.transformMatrix.invert(camera.inverseMatrix)

            camera.mappedRect.set(checkNotNull(camera.frameRect))
            camera.inverseMatrix.mapRect(camera.mappedRect)

            // toInt truncates toward zero, so fractional edges are cut off rather than rounded.
            camera.cropRect.set(
                camera.mappedRect.left.toInt(),
                camera.mappedRect.top.toInt(),
                camera.mappedRect.right.toInt(),
                camera.mappedRect.bottom.toInt()
            )
        }
    }
    val context = camera.context
    // A missing context and a null handleFrame result are both treated as RELEASED, so the bitmap
    // is recycled in either case.
    val result = if (context == null) {
        SNSPhotoDocumentPickerViewModel.FrameHandleResult.RELEASED
    } else {
        camera.viewModel.handleFrame(context, bitmap, camera.cropRect)
            ?: SNSPhotoDocumentPickerViewModel.FrameHandleResult.RELEASED
    }
    // A released frame is no longer used by the view model
    if (result == SNSPhotoDocumentPickerViewModel.FrameHandleResult.RELEASED) {
        bitmap.recycle()
    }
}
