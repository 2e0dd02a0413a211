/*
 * Sets the contract between the liveness screen and a session. The factory builds a session from a
 * scope, a camera name, the exposure state and a callback. The screen feeds camera frames to
 * process and watches state while run is in progress.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.ExposureMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/** One liveness check as the screen drives it. */
internal interface SessionHandle {
    /**
     * Moves as the session works, and tells the camera which exposure to use.
     */
    val state: StateFlow<SessionState>

    /** Runs the check; returns once it has ended. */
    suspend fun run(): SessionStatus

    /** Offers a camera frame; true when the session took it (and closes it itself). */
    fun process(image: ImageProxy, previewBounds: RectF, zoomFactor: Float): Boolean
}

/** Makes the screen's sessions. */
internal fun interface SessionFactory {
    fun create(scope: CoroutineScope, cameraName: String, cameraState: StateFlow<ExposureMode>, callback: SessionCallback): SessionHandle
}

/** Where a session reports errors that don't end it. */
internal interface SessionCallback {
    fun handleError(e: Throwable)
}
