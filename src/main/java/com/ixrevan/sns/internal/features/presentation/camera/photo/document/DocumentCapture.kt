/*
 * Builds the capture fragment for a single side of a document and shows it in the host's
 * container; the photo file it produces is delivered to onPhoto.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.presentation.camera.showCaptureScreen
import java.io.File

/** Opens the document capture screen in the host screen's container for one side and hands its photo on. */
internal object DocumentCapture {
    /**
     * The same key goes into the fragment's arguments and to showCaptureScreen, so both ends use
     * one request key.
     */
    private const val REQUEST_KEY = "document_capture"

    fun show(host: Fragment, containerId: Int, idDocSetType: String, side: IdentitySide?, countryCode: String?, onPhoto: (File) -> Unit) {
        // A null side gives an empty side list rather than a list holding null.
        val fragment = DocumentCaptureFragmentFactory.newInstance(false, IdDocSetType(idDocSetType), listOfNotNull(side), false, null, null, false, countryCode)
        fragment.requireArguments().putString(BaseFragmentCompanion.ARG_REQUEST_KEY, REQUEST_KEY)
        host.showCaptureScreen(containerId, REQUEST_KEY, fragment, onPhoto)
    }
}
