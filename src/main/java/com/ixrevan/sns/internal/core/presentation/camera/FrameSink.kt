/*
 * Lists everything CameraController hands out: analysed frames and bitmaps with their exposure,
 * photo and video files, recording start, errors, and the finalized recording status. The two
 * suspend methods must be called from a coroutine.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import java.io.File

/**
 * Receiver for captured frames, saved files, errors and preview state from the camera.
 */
interface FrameSink {
    suspend fun captureImage(imageProxy: ImageProxy, cameraExposure: CameraExposure)

    fun onCaptureStarted()

    fun onError(exc: Exception)

    fun onPhotoSaved(file: File)

    fun onPreviewState(videoRecordingResult: VideoRecordingResult)

    fun onVideoSaved(file: File)

    suspend fun saveBitmap(bitmap: Bitmap, cameraExposure: CameraExposure)
}
