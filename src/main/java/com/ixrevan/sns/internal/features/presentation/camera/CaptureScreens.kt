/*
 * Shows a child capture screen and hands its photo back. The result listener is registered before
 * the screen is committed. Only an OK result that carries a payload reaches the callback.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import java.io.File

/**
 * Shows the capture screen [fragment] in this screen's container [containerId] and hands the photo
 * it answers under [requestKey] to [onPhoto].
 */
internal fun Fragment.showCaptureScreen(containerId: Int, requestKey: String, fragment: Fragment, onPhoto: (File) -> Unit) {
    // This fragment is the lifecycle owner, so results are delivered only while it is started.
    childFragmentManager.setFragmentResultListener(requestKey, this) { _, result ->
        @Suppress("DEPRECATION")
        val photo = result.getParcelable<CameraActionType>(BaseFragmentCompanion.KEY_PAYLOAD)
        if (result.getInt(BaseFragmentCompanion.KEY_RESULT) == BaseFragmentCompanion.RESULT_OK && photo != null) onPhoto(photo.path)
    }
    // commitNow puts the screen in place before the function returns.
    childFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
}
