/*
 * Runs the controller's document detector on one bitmap frame and returns the detector's result.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap

internal suspend fun DocumentCaptureController.detectDocument(frame: Bitmap) = documentDetector.detect(frame, false)
