/*
 * Helpers that return a camera action's file path, or null when it has no file, and turn a
 * rotation computed from a bitmap into a right angle.
 */
package com.ixrevan.sns.internal.features.presentation.utils

import android.graphics.Bitmap
import com.ixrevan.sns.internal.core.common.DispatchersHolder
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import kotlin.math.roundToInt

internal object BitmapRotator {

    fun getFilePath(cameraAction: CameraActionType): String? {
        return cameraAction.file?.absolutePath
    }

    suspend fun detectRotation(
        detector: DispatchersHolder,
        bitmap: Bitmap
    ): Int {
        // For example, 100 becomes 90 because 1.11 rounds to 1, and 135 becomes 180 because 1.5
        // rounds up to 2.
        val detectedRotation = detector.computeRotation(bitmap)
        // Snap the detected angle to the nearest multiple of 90 degrees
        return (detectedRotation.toFloat() / 90.0f).roundToInt() * 90
    }
}
