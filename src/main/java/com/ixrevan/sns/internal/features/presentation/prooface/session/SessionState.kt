/*
 * Models a session's progress as SessionState values and its outcome as SessionStatus values.
 * LivenessCaptureSession moves from idle through the running capture states to processing, and
 * finally to terminated, which carries the same status run returns. Completed is nested in
 * SessionStatus while the failure statuses stand alone.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.Bitmap

/**
 * What a liveness session is doing: the screen shows it and the camera follows it (off while idle
 * or terminated, at a set exposure while calibrating).
 */
internal sealed interface SessionState

/** Not started, or waiting for the server to open the session. */
internal data object SessionIdle : SessionState

/** Frames are being taken from the camera. */
internal sealed interface SessionCapture : SessionState {
    /**
     * LivenessCaptureSession sets CustomExposure for each calibration sample and to restore the
     * earlier exposure, and DefaultExposure for face capture.
     */
    sealed interface Running : SessionCapture {
        /** Calibration: the camera is held at [exposure] while a frame is sampled. */
        data class CustomExposure(val exposure: Float) : Running

        /** Face capture: the camera keeps its own exposure. */
        data object DefaultExposure : Running
    }
}

/** All fragments are sent; the server is checking them. */
internal data class SessionProcessing(val blurredImage: Bitmap?) : SessionState

/** The session ended with [status]. */
internal data class SessionTerminated(val status: SessionStatus) : SessionState

/** How a session ended. */
internal sealed interface SessionStatus {
    /** The server answered with its check's result. */
    data class Completed(val data: CompletedResult) : SessionStatus
}

/** The liveness socket could not be used. */
internal data class SessionNetworkError(val cause: Throwable) : SessionStatus

/** The server did not open a session. */
internal data object SessionInitFailure : SessionStatus

/** The session failed for another reason. */
internal data object SessionUnknownError : SessionStatus

/** What the applicant is asked to do while frames are taken. */
internal object SessionProgress {
    enum class Status {
        CALIBRATION,
        NO_FACE,
    }
}
