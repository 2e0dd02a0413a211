/*
 * Carries a CameraError as an exception whose message is the error's text, and maps a returned
 * activity result to USER_CANCELLED or NO_IMAGE_PICKED.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult

class CameraException(val error: CameraError) : Exception(error.code)

/** A cancelled camera or picker screen is the user's cancel; any other outcome gave no image. */
fun ActivityResult.toCameraException(): CameraException =
    CameraException(if (resultCode == Activity.RESULT_CANCELED) CameraError.USER_CANCELLED else CameraError.NO_IMAGE_PICKED)
