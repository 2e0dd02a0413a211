/*
 * Camera event announcing that video recording started into the given file.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import java.io.File

data class VideoRecordingStartedEvent(
    val file: File
) : CameraEvent {

    override fun toString(): String = "VideoRecordingStarted(file=$file)"
}
