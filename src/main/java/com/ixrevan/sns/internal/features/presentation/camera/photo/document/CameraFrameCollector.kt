/*
 * Routes each captured camera frame from a flow into the document capture fragment's processing
 * path, always switching to the main dispatcher first. Raw image frames go through
 * FrameToBitmapCoroutine to be converted. Frames that already carry a bitmap go straight to
 * CropAndRecycleCoroutine.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.core.presentation.camera.BitmapFrameCaptured
import com.ixrevan.sns.internal.core.presentation.camera.FrameCaptured
import com.ixrevan.sns.internal.core.presentation.camera.ImageFrameCaptured
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class CameraFrameCollector(val owner: DocumentCaptureFragment) : FlowCollector<FrameCaptured> {

    override suspend fun emit(value: FrameCaptured) {
        // A frame that is neither of these two subtypes matches no branch and is ignored.
        when (value) {
            is ImageFrameCaptured -> {
                withContext(Dispatchers.Main) {
                    val imageProxy = value.image
                    val cameraConfig = value.exposure
                    FrameToBitmapCoroutine(owner, imageProxy, cameraConfig).run()
                }
            }

            is BitmapFrameCaptured -> {
                withContext(Dispatchers.Main) {
                    CropAndRecycleCoroutine(owner, value.bitmap).run()
                }
            }
        }
    }
}
