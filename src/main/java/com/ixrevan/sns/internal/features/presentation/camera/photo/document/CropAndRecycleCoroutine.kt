/*
 * Works out the crop rectangle for a captured bitmap, then hands the bitmap and the fragment's
 * cropRect to the view model. Cropping to the preview applies only when shouldCropToPreview is
 * true and the mode is not SEAMLESS_DOC_CAPTURE_LEGACY. In that case the preview's size is mapped
 * through the fragment's frame matrices into bitmap coordinates. Otherwise cropRect is passed on
 * unchanged from earlier frames.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap
import android.graphics.RectF
import com.ixrevan.sns.internal.core.common.ImageUtils
import com.ixrevan.sns.internal.core.presentation.camera.CameraController.Mode

internal class CropAndRecycleCoroutine(
    val owner: DocumentCaptureFragment,
    val bitmap: Bitmap
) {

    suspend fun run() {
        val isSeamless =
            owner.viewModel.stateFlow.value.shouldCropToPreview == true &&
                    owner.viewModel.cameraMode() != Mode.SEAMLESS_DOC_CAPTURE_LEGACY
        val preview = owner.documentCamera.views.previewView

        // A missing preview gives an empty rectangle, which skips the mapping below.
        val previewFrame =
            if (preview != null) {
                RectF(0f, 0f, preview.width.toFloat(), preview.height.toFloat())
            } else {
                RectF()
            }

        if (isSeamless && !previewFrame.isEmpty) {
            val fragment = owner
            // Map the visible preview area back into bitmap coordinates.
            ImageUtils.setTransformMatrix(
                fragment.frameMatrix,
                bitmap.width,
                bitmap.height,
                previewFrame.width().toInt(),
                previewFrame.height().toInt()
            )
            val transform = fragment.frameMatrix
            // frameMatrix, inverseFrameMatrix, cropRectF and cropRect are fragment fields that are
            // overwritten for every frame.
            transform.invert(fragment.inverseFrameMatrix)

            fragment.cropRectF.set(previewFrame)
            fragment.inverseFrameMatrix.mapRect(fragment.cropRectF)

            // Each float edge is truncated toward zero; for example, a left of 12.7 becomes 12.
            fragment.cropRect.set(
                fragment.cropRectF.left.toInt(), fragment.cropRectF.top.toInt(),
                fragment.cropRectF.right.toInt(), fragment.cropRectF.bottom.toInt()
            )
        }
        val ctx = owner.context
        // Without a context the bitmap is not passed on, so it is recycled here instead.
        if (ctx == null) {
            bitmap.recycle()
            return
        }

        owner.viewModel.handleFrame(ctx, bitmap, owner.cropRect)
    }


}
