/*
 * Defines the contract between the flow's screens and their host. Screens read the service locator
 * from it and report finishing, errors and progress to it. Default methods let a host skip
 * progress, instructions and image preview.
 */
package com.ixrevan.sns.internal.core.common

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo
import java.io.File

import com.ixrevan.sns.internal.core.domain.CameraUseCases

/** The host of the flow's screens: it hands them the session's locator and hears how they end. */
interface AppListener {
    /**
     * Screens read the session's use cases through this property, typed as CameraUseCases.
     */
    val serviceLocator: CameraUseCases

    /** A screen asks to close for [reason]. */
    fun onScreenFinished(reason: FinishReason)

    /** A screen failed with [error] on the step [idDocSetType]. */
    fun onScreenError(error: Throwable, idDocSetType: String?)

    /** A screen shows or hides its progress. */
    fun onScreenProgress(show: Boolean) = Unit

    /**
     * The instructions [info] are to be shown before a step goes on; the host answers under
     * [requestKey] with the result and [payload]. Without instructions screens they count as shown.
     */
    fun startInstructions(info: InstructionInfo, payload: Parcelable?, requestKey: String) {
        (this as FragmentActivity).supportFragmentManager.setFragmentResult(requestKey, Bundle().apply {
            // The default answers at once with RESULT_OK and the given payload under requestKey,
            // so a result listener for that key must already be registered to see it. It casts
            // this to FragmentActivity, so a host that isn't one must override this method.
            putInt(BaseFragmentCompanion.KEY_RESULT, BaseFragmentCompanion.RESULT_OK)
            putParcelable(BaseFragmentCompanion.KEY_PAYLOAD, payload)
        })
    }

    /** A taken page is to be shown full size; hosts without an image viewer leave it. */
    fun showPreviewInAppImageViewerDialog(file: File, rotation: Int, idDocSetType: String) = Unit
}
