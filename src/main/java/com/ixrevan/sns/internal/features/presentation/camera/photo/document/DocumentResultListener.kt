/*
 * Records the index from each upload result as addedDocumentIndex in the controller's state.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.domain.UploadListener
import com.ixrevan.sns.internal.features.domain.documents.UploadState

class DocumentResultListener(val owner: DocumentCaptureController) : UploadListener {

    override fun onResult(type: CameraActionType, status: UploadState, index: Int) {
        // The type and status are not read, so every result overwrites the index.
        owner.updateState { copy(addedDocumentIndex = index) }
    }
}
