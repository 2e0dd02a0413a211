/*
 * Runs the view model's document detector on a bitmap, passing the mirror flag through unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun DocumentCaptureViewModel.DetectDocumentContinuation2(bitmap: Bitmap, mirror: Boolean) = documentDetector.detect(bitmap, mirror)
