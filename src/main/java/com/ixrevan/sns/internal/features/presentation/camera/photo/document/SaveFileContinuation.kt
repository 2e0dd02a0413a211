/*
 * Hands a captured file to the view model's saveFile, first invoking one camera command.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import java.io.File

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun DocumentCaptureViewModel.SaveFileContinuation(it: File) {
    cameraCommands.l()

    saveFile(it)
}
