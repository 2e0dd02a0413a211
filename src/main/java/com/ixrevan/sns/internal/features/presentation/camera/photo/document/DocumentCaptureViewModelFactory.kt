/*
 * Turns the saved-state arguments into a DocumentCaptureController. It reads the document sides,
 * the preferred capture mode and the document type from the handle. It passes them on, together
 * with the handle and the two repositories taken from the camera use cases.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide

/** Builds the capture screen's model from the arguments DocumentCaptureFragmentFactory packs. */
internal class DocumentCaptureViewModelFactory(
    fragment: DocumentCaptureFragment,
    private val useCases: CameraUseCases,
    arguments: Bundle?,
) : AbstractSavedStateViewModelFactory(fragment, arguments) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Side names that match no IdentitySide value are dropped, so a missing extra or a list of
        // unknown names gives an empty list.
        val sides = handle.get<ArrayList<String>>("EXTRA_DOCUMENT_SIDES").orEmpty()
            .mapNotNull { value -> IdentitySide.values().firstOrNull { it.value == value } }
        // With no matching value, including a missing extra, mode is null.
        val mode = DocCapture.PreferredMode.values().firstOrNull { it.value == handle.get<String>("EXTRA_PREFER_AUTO_CAPTURE") }
        @Suppress("UNCHECKED_CAST")
        return DocumentCaptureController(
            handle, Document(DocumentType(handle.get<String>("EXTRA_DOCUMENT_TYPE") ?: "TYPE_UNKNOWN")),
            sides, mode, useCases.commonRepository, useCases.dynamicRepository,
        ) as T
    }
}
