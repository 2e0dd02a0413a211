package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import java.io.File

/**
 * State of a video capture: its file, which may be null, and whether recording started.
 * The file is nullable and can be absent while started is false.
 */
internal data class VideoCapture(
    val file: File?,
    val started: Boolean
)
