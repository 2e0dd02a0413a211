package com.ixrevan.sns.internal.core.domain.facedetector

import android.graphics.RectF

/** What a face detector found in a frame: the face's bounds, or null when there is none. */
data class FaceDetectionResult(val face: RectF?)
