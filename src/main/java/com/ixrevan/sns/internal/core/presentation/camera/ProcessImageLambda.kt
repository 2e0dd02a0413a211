/*
 * Passes a CameraX image with current exposure to the frame sink, if set.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import androidx.camera.core.ImageProxy

internal suspend fun CameraController.processImage(imageProxy: ImageProxy) {
    frameSink?.captureImage(imageProxy, exposure())
}
