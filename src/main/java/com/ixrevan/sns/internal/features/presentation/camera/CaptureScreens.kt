package com.ixrevan.sns.internal.features.presentation.camera

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import java.io.File

/**
 * Shows the capture screen [fragment] in the host's container and hands the photo it answers
 * under [requestKey] to [onPhoto].
 */
internal fun FragmentActivity.showCaptureScreen(containerId: Int, requestKey: String, fragment: Fragment, onPhoto: (File) -> Unit) {
    supportFragmentManager.setFragmentResultListener(requestKey, this) { _, result ->
        @Suppress("DEPRECATION")
        val photo = result.getParcelable<CameraActionType>(BaseFragmentCompanion.KEY_PAYLOAD)
        if (result.getInt(BaseFragmentCompanion.KEY_RESULT) == BaseFragmentCompanion.RESULT_OK && photo != null) onPhoto(photo.path)
    }
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
}
