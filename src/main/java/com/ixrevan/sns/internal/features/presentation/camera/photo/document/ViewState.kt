package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.core.presentation.base.BaseEffect

/**
 * Screen state; by default the camera shows with no progress or upload.
 */
internal data class ViewState(
    val showCamera: Boolean = true,
    val showTakePictureProgress: Boolean = false,
    val upload: UploadProgress? = null,
    /** Analysis frames are cropped to what the preview shows. */
    val shouldCropToPreview: Boolean? = null,
) : BaseEffect
