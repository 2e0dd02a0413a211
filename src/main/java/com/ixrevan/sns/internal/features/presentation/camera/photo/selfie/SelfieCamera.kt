package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import java.io.File

/** Opens the selfie-with-document camera screen in the host's container and hands its photo on. */
internal object SelfieCamera {
    const val SELFIE = "SELFIE"
    private const val REQUEST_KEY = "selfie_with_document"

    fun show(host: FragmentActivity, containerId: Int, onPhoto: (File) -> Unit) {
        val manager = host.supportFragmentManager
        manager.setFragmentResultListener(REQUEST_KEY, host) { _, result ->
            @Suppress("DEPRECATION")
            val photo = result.getParcelable<CameraActionType>(BaseFragmentCompanion.KEY_PAYLOAD)
            if (result.getInt(BaseFragmentCompanion.KEY_RESULT) == BaseFragmentCompanion.RESULT_OK && photo != null) onPhoto(photo.path)
        }
        val fragment = SelfieDocumentPickerFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_DOCUMENT_TYPE", SELFIE)
                putString(BaseFragmentCompanion.ARG_REQUEST_KEY, REQUEST_KEY)
            }
        }
        manager.beginTransaction().replace(containerId, fragment).commitNow()
    }
}
