/*
 * Prepares the shared state's detector, returning Unit after prepare finishes or null when no
 * detector exists.
 */
package com.ixrevan.sns.internal.core.domain.facedetector

import com.ixrevan.sns.internal.ml.core.prepare

internal class FaceDetectLambda(
    private val state: FaceDetectorState
) {
    suspend operator fun invoke(): Unit? {
        val detector = state.detector ?: return null
        detector.prepare()
        return Unit
    }
}
