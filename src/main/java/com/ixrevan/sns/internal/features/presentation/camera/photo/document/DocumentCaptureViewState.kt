/*
 * Immutable snapshot of the document capture screen, where a null field means that part is absent;
 * callers change it by publishing copies.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.core.presentation.base.BaseEffect
import com.ixrevan.sns.core.presentation.base.ScreenError

internal data class DocumentCaptureViewState(
    val videoCapture: VideoCapture?,
    val switch: AutoManualSwitch,
    val autoCaptureHint: AutoCaptureHint?,
    val frameHint: FrameHint?,
    val error: ScreenError?,
) : BaseEffect
