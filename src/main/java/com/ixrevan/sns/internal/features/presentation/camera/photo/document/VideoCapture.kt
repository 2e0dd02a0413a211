package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import java.io.File

/**
 * The file is nullable and can be absent while started is false.
 */
data class VideoCapture(
    val file: File?,
    val started: Boolean
)
