/*
 * Hosts the selfie-with-document camera and routes traffic between the view model, the shared
 * camera screen delegate and a helper bottom sheet. Shutter clicks, captured photos and gallery
 * picks are forwarded to the view model as intents. The TakePicture event it fires comes back here
 * and triggers the camera, while screen events go to the delegate. Callbacks are companion
 * functions that take the fragment, wrapped in lambdas so the view model is read only when a
 * delegate calls them. A finish request first collapses an expanded helper sheet.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrevan.sns.core.presentation.ScreenResolver
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.databinding.CoordinatorBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.KeyDownHandler
import com.ixrevan.sns.internal.core.presentation.android.PermissionController
import com.ixrevan.sns.internal.core.presentation.camera.CameraEvent
import com.ixrevan.sns.internal.core.presentation.camera.PictureTakenEvent
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenEvent
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.presentation.camera.BottomSheetConfig
import com.ixrevan.sns.internal.features.presentation.camera.CameraConfig
import com.ixrevan.sns.internal.features.presentation.camera.CameraDelegate
import com.ixrevan.sns.internal.features.presentation.camera.CameraFrameOptions
import com.ixrevan.sns.internal.features.presentation.camera.CameraPreviewConfig
import com.ixrevan.sns.internal.features.presentation.camera.CameraScreenDelegate
import com.ixrevan.sns.internal.features.presentation.camera.CameraSourceConfig
import com.ixrevan.sns.internal.features.presentation.camera.HelperBottomSheetController
import com.ixrevan.sns.internal.features.presentation.camera.HelperViewStateHolder
import com.ixrevan.sns.internal.log.AppLogger

internal class SelfieDocumentPickerFragment : BaseFragment<CoordinatorBinding, ViewState, SelfieDocPickerViewModel>(), KeyDownHandler {
    /**
     * The factory is built lazily from the fragment's service locator and arguments on first
     * access.
     */
    override val viewModel: SelfieDocPickerViewModel by viewModels { createViewModelFactory(this) }
    /**
     * The state holder is supplied lazily from the view model's helper, and the sheet uses a
     * default config.
     */
    private val cameraController = HelperBottomSheetController(this, { getPhotoState(this) }, BottomSheetConfig())
    /**
     * Passes, in order, suppliers for the camera delegate, permission controller and camera
     * config, then handlers for camera events, shutter clicks, sheet expansion and gallery picks.
     */
    private val cameraPresenter = CameraScreenDelegate(
        this,
        { getCameraState(this) },
        { getAndroidHelper(this) },
        { createCameraConfig(this) },
        { event -> onCameraEvent(this, event) },
        CameraFrameOptions(null),
        { onTakePictureClicked(this) },
        { expandBottomSheet(this) },
        { result -> onGalleryResult(this, result) }
    )

    override val screen: Screen = ScreenResolver.screenOf(this)
    override val idDocSetType
    get() = viewModel.applicantInfo.value
    /**
     * Both analytics payloads come from the same delegate call and are evaluated each time they
     * are read.
     */
    override val closePayload
    get() = cameraPresenter.analytics.payload()
    override val openPayload
    get() = cameraPresenter.analytics.payload()

    /**
     * Runs for each successful state. The state has no fields to show, so this only logs it and
     * hides the progress indicator that a taken picture turns on.
     */
    fun renderState(state: ViewState) {
        AppLogger.d("DocCapture", "handleState: $state", null)
        cameraPresenter.setProgressVisible(false)
    }

    override fun handleEvent(event: BaseEvent) {
        when (event) {
            is TakePicture -> {
                val camera = cameraPresenter.camera
                val cameraX = camera.cameraX
                // Without a bound camera the shot is skipped with an error log. No PictureTaken
                // intent follows, so no result is sent.
                if (cameraX == null) {
                    AppLogger.e(camera.tag, "takePicture: cameraX is null, aborting", null)
                    return
                }
                cameraX.takePicture()
            }
            is ScreenEvent -> {
                // Screen events are handled by the shared delegate, not by the base fragment.
                cameraPresenter.eventHandler.handle(event)
            }
            else -> super.handleEvent(event)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): CoordinatorBinding = CoordinatorBinding.inflate(inflater, container, false)

    override fun handleSuccessState(state: ViewState, savedInstanceState: Bundle?) {
        renderState(state)
    }

    /**
     * While the helper sheet is expanded, a finish request only collapses it and returns false. A
     * missing sheet or any other sheet state falls through to the base handling.
     */
    override fun onFinishCalled(reason: FinishReason): Boolean {
        return if (cameraController.bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            cameraController.bottomSheet?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            false
        } else {
            super.onFinishCalled(reason)
        }
    }

    /**
     * All key handling is delegated to the screen delegate's key handler.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = cameraPresenter.keyHandler.onKeyDown(keyCode, event)

    companion object {
        private fun createViewModelFactory(fragment: SelfieDocumentPickerFragment): ViewModelProvider.Factory {
            return SelfieViewModelFactory(fragment, fragment.serviceLocator, fragment.arguments)
        }

        // Returns the view model's delegate so the screen delegate and the view model share one
        // saved state.
        private fun getCameraState(fragment: SelfieDocumentPickerFragment): CameraDelegate {
            return fragment.viewModel.cameraPresenter
        }

        private fun getPhotoState(fragment: SelfieDocumentPickerFragment): HelperViewStateHolder {
            return fragment.viewModel.intentHelper
        }

        private fun getAndroidHelper(fragment: SelfieDocumentPickerFragment): PermissionController = fragment.viewModel.androidHelper

        // Rebuilt on each call from the delegate. Camera enablement and document type come from
        // the view model.
        private fun createCameraConfig(fragment: SelfieDocumentPickerFragment): CameraConfig {
            val source = CameraSourceConfig(
                fragment.viewModel.isCameraEnabled,
                fragment.viewModel.applicantInfo
            )
            val preview = CameraPreviewConfig(14)
            return CameraConfig(preview, source, 4)
        }

        // Only a taken picture is acted on; every other camera event is ignored here.
        private fun onCameraEvent(fragment: SelfieDocumentPickerFragment, event: CameraEvent) {
            when (event) {
                is PictureTakenEvent -> {
                    // This closes the capture loop: the file goes back to the view model, which
                    // turns it into the screen's result.
                    fragment.viewModel.intent(PictureTaken(event.file))
                }
                else -> Unit
            }
        }

        // Does nothing if the controller has no sheet yet.
        private fun expandBottomSheet(fragment: SelfieDocumentPickerFragment) {
            fragment.cameraController.bottomSheet?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        private fun onTakePictureClicked(fragment: SelfieDocumentPickerFragment) {
            fragment.viewModel.intent(TakePictureClick)
        }

        // The picked result is wrapped so the view model can attach the saved side before
        // returning it.
        private fun onGalleryResult(fragment: SelfieDocumentPickerFragment, result: CameraActionType) {
            fragment.viewModel.intent(GalleryResult(result))
        }
    }
}
