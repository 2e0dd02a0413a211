/*
 * Hands the helper and the document type to the controller's setupDocument as one suspendable
 * step. Each call to run repeats the setup with the same arguments.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper

class DocumentSetupCoroutine(
    val owner: DocumentCaptureController,
    val activity: DocumentCaptureHelper,
    val documentType: CameraActionType
) {

    suspend fun run() {
        owner.setupDocument(activity, documentType)
    }
}
