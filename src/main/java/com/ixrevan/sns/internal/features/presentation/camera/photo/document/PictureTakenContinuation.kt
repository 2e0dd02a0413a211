/*
 * Handles a taken photo: waits on the result receiver, logs, and builds a camera action from the
 * file, then either runs document setup or shows progress and finishes.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory
import kotlinx.coroutines.launch
import java.io.File

private suspend fun DocumentCaptureController.pictureTaken(photoFile: File) {

    // Suspends until the receiver yields, so nothing below runs before then.
    resultReceiver.receiveSuspending()
    AppLogger.i(LogTagFactory.logTag(this), "Picture is taken")

    // The same file is used as both path and captured image, and the side read from storage may be
    // null.
    val cameraAction = CameraActionType(
        path = photoFile,
        capturedImage = photoFile,
        currentSide = sideStorage.get("current_side") as IdentitySide?
    )
    // Copying the helper to a local lets the null check smart-cast the value that the launched
    // coroutine uses.
    val helper = documentsHelper
    if (helper != null) {
        viewModelScope.launch { runDocumentSetup(helper, cameraAction) }
    } else {
        showProgress(true)
        finish(action = cameraAction)
    }
}
