/*
 * Opens the selfie-with-document picker fragment in the host's container through
 * showCaptureScreen, under a fixed request key, and passes the photo file it returns to onPhoto.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.features.presentation.camera.showCaptureScreen
import java.io.File

/** Opens the selfie-with-document camera screen in the host screen's container and hands its photo on. */
internal object SelfieCamera {
    /**
     * The document type the picker fragment receives in its arguments.
     */
    const val SELFIE = "SELFIE"
    private const val REQUEST_KEY = "selfie_with_document"

    fun show(host: Fragment, containerId: Int, onPhoto: (File) -> Unit) {
        host.showCaptureScreen(containerId, REQUEST_KEY, SelfieDocumentPickerFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_DOCUMENT_TYPE", SELFIE)
                // The one request key is given both to showCaptureScreen and in the fragment's own
                // arguments.
                putString(BaseFragmentCompanion.ARG_REQUEST_KEY, REQUEST_KEY)
            }
        }, onPhoto)
    }
}
