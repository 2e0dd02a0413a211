package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.presentation.camera.showCaptureScreen
import java.io.File

/** Opens the document capture screen in the host screen's container for one side and hands its photo on. */
internal object DocumentCapture {
    private const val REQUEST_KEY = "document_capture"

    fun show(host: Fragment, containerId: Int, idDocSetType: String, side: IdentitySide?, countryCode: String?, onPhoto: (File) -> Unit) {
        host.showCaptureScreen(containerId, REQUEST_KEY, DocumentCaptureFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_DOCUMENT_TYPE", idDocSetType)
                putStringArrayList("EXTRA_DOCUMENT_SIDES", ArrayList(listOfNotNull(side?.value)))
                putString("EXTRA_COUNTRY_CODE", countryCode)
                putString(BaseFragmentCompanion.ARG_REQUEST_KEY, REQUEST_KEY)
            }
        }, onPhoto)
    }
}
