/*
 * Drives the selfie-with-document capture screen by turning user and camera intents into one-shot
 * events for the fragment. A shutter click becomes a TakePicture event. The captured file or a
 * gallery pick comes back as an intent and is returned with an OK result, tagged with the side
 * saved under CONTROLLER_CURRENT_SIDE in the camera delegate's saved state. The view state flow
 * carries no data; building it only logs and records the document type for analytics.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.PresenterOptions
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ResultEvent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.analytics.AnalyticsState
import com.ixrevan.sns.internal.core.analytics.GlobalStatePayload
import com.ixrevan.sns.internal.core.presentation.android.PermissionController
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.camera.CameraDelegate
import com.ixrevan.sns.internal.features.presentation.camera.HelperViewStateHolder
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class SelfieDocPickerViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    internal val applicantInfo: DocumentType,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    countryCode: String?,
    internal val isCameraEnabled: Boolean
) : BaseViewModel(commonRepository, dynamicRepository, PresenterOptions(3)) {
    /**
     * The fragment hands this same delegate to its screen delegate through a supplier lambda, so
     * both work on the saved state that the side key is read from.
     */
    @JvmField
    internal val cameraPresenter = CameraDelegate(this, savedStateHandle, "Selfie", dynamicRepository, applicantInfo, null, countryCode)
    /**
     * The fragment's bottom sheet controller reads its state from this holder.
     */
    internal val intentHelper: HelperViewStateHolder = SelfieViewStateHolder(this@SelfieDocPickerViewModel)
    /**
     * Wraps the same saved state handle; the fragment's screen delegate gets it through a supplier
     * lambda.
     */
    internal val androidHelper = PermissionController(savedStateHandle)

    override fun buildViewStateFlow(screenDataHolder: ScreenDataHolder): Flow<ViewState> {
        // The side is read only for this log line, and a missing side prints as "null".
        AppLogger.i(LogTagFactory.tagOf(this), "Camera is started. Side - ${cameraPresenter.savedState.get<IdentitySide>("CONTROLLER_CURRENT_SIDE")}")
        // This runs each time the flow is built, so the global analytics state always holds the
        // current document type's value.
        AnalyticsState.globalState[GlobalStatePayload.IdDocType] = applicantInfo.value
        // Emits a single empty ViewState, and the fragment only hides the progress indicator when
        // it renders it.
        return flowOf(ViewState())
    }

    override fun intent(action: ScreenContent) {
        when (action) {
            is TakePictureClick -> {
                AppLogger.d("DocCapture", "On take picture is clicked", null)
                // The fragment answers this event by triggering the camera; no state changes here.
                fireEvent(TakePicture())
            }
            is PictureTaken -> {
                AppLogger.i(LogTagFactory.tagOf(this@SelfieDocPickerViewModel), "Picture is taken")
                // Progress stays visible while the result is delivered, and the fragment hides it
                // again the next time it renders a state.
                showProgress(true)
                val file = action.file
                // This value may be null if the delegate never stored a side, and then the side
                // is null.
                val photoType = cameraPresenter.savedState.get<IdentitySide>("CONTROLLER_CURRENT_SIDE")
                // The same file is passed for both file arguments.
                val cameraActionType = CameraActionType(file, file, side = photoType)
                fireEvent(ResultEvent(BaseFragmentCompanion.RESULT_OK, cameraActionType))
            }
            is GalleryResult -> fireEvent(ResultEvent(BaseFragmentCompanion.RESULT_OK, action.result.copy(side = cameraPresenter.savedState.get<IdentitySide>("CONTROLLER_CURRENT_SIDE"))))
        }
    }
}
