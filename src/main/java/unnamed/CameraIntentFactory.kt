/*
 * Support for the custom camera screen: building the intent that starts it, turning the code it
 * finishes with into a CameraError, and closing it from outside.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velrilio.customcamera.CustomCameraActivity

/**
 * A null context throws IllegalArgumentException. The view finder type is sent as its enum name,
 * so the receiving screen must read it back by that name.
 */
object CameraIntentFactory {
    /** Opens CustomCameraActivity with the overlay's texts and frame as extras. */
    fun createIntent(context: Context?, overlay: OverlayConfig): Intent =
        Intent(requireNotNull(context), CustomCameraActivity::class.java)
            .putExtra("CustomCameraTitle", overlay.title)
            .putExtra("CustomCameraSubtitle", overlay.subtitle)
            .putExtra("CustomCameraCancelText", overlay.cancelText)
            .putExtra("CustomCameraMessage", overlay.message)
            .putExtra("CustomCameraProcessingText", overlay.processingText)
            .putExtra("CustomCameraTakingText", overlay.takingText)
            .putExtra("CustomCameraViewFinderType", overlay.viewFinderType.name)
}

object CameraResultParser {
    /** null for a picture taken; a cancel or a camera failure maps to its error. */
    fun errorForResultCode(resultCode: Int): CameraError? = when (resultCode) {
        // Only RESULT_OK means success; every code other than these two, custom codes included,
        // becomes CAMERA_ERROR.
        Activity.RESULT_OK -> null
        Activity.RESULT_CANCELED -> CameraError.USER_CANCELLED
        else -> CameraError.CAMERA_ERROR
    }
}

object Effects {
    /** Closes the open custom camera screen as cancelled, if there is one. */
    fun dismissCamera() {
        // The screen is held through a weak reference, so nothing happens when it is gone.
        // setResult runs before finish on the UI thread, so the screen reports RESULT_CANCELED,
        // which errorForResultCode maps to USER_CANCELLED.
        CustomCameraActivity.currentActivity?.get()?.let { activity ->
            activity.runOnUiThread {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
