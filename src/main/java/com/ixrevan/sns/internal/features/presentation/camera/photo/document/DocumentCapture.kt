package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import java.io.File

/** Opens the document capture screen in the host's container for one side and hands its photo on. */
internal object DocumentCapture {
    private const val REQUEST_KEY = "document_capture"

    fun show(host: FragmentActivity, containerId: Int, idDocSetType: String, side: IdentitySide?, countryCode: String?, onPhoto: (File) -> Unit) {
        val manager = host.supportFragmentManager
        manager.setFragmentResultListener(REQUEST_KEY, host) { _, result ->
            @Suppress("DEPRECATION")
            val photo = result.getParcelable<CameraActionType>(BaseFragmentCompanion.KEY_PAYLOAD)
            if (result.getInt(BaseFragmentCompanion.KEY_RESULT) == BaseFragmentCompanion.RESULT_OK && photo != null) onPhoto(photo.path)
        }
        val fragment = DocumentCaptureFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_DOCUMENT_TYPE", idDocSetType)
                putStringArrayList("EXTRA_DOCUMENT_SIDES", ArrayList(listOfNotNull(side?.value)))
                putString("EXTRA_COUNTRY_CODE", countryCode)
                putString(BaseFragmentCompanion.ARG_REQUEST_KEY, REQUEST_KEY)
            }
        }
        manager.beginTransaction().replace(containerId, fragment).commitNow()
    }
}
