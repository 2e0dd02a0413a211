/*
 * Runs the wrapped detector's detection as a suspending call.
 */
package com.ixrevan.sns.internal.ml.core

internal class FaceDetectionCoroutine(
    private val detector: DetectorUtils
) {

    suspend fun run() {
        detector.detect()
    }
}
