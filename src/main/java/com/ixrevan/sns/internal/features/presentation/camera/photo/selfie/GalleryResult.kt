/*
 * Wraps a camera result picked from the gallery so it can be sent to the selfie view model as a
 * screen intent.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType

internal data class GalleryResult(
    internal val result: CameraActionType
) : CameraScreenContent()
