package com.ixrevan.sns.internal.features.presentation.preview.simplepreview

import android.graphics.Bitmap

/** The simple preview's state: the photo, and the texts of its confirm and retake buttons. */
internal data class PreviewState(
    val bitmap: Bitmap?,
    val confirmText: String?,
    val retakeText: String?,
) : SimplePreviewBaseViewModel()
