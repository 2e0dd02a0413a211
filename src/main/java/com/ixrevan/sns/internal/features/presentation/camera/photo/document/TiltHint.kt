/*
 * Holds a captured image type, the current identity side and a cycle duration in seconds; any of
 * these may be null.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.features.data.model.common.CapturedImage
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide

internal data class TiltHint(val type: CapturedImage?, val currentSide: IdentitySide?, val cycleDurationSec: Float?)
