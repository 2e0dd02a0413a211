/*
 * Drives the liveness screen. Lifecycle callbacks, permission results and button taps become
 * ViewIntents for the view model. Two coroutines bound to the view's lifecycle render the session
 * view state and apply the camera state. The camera is created on the first state that is not
 * Disabled, and its frames go to processFrame; a Disabled state stops it and reports
 * OnCameraStopped. Permission checks run when the model asks for them, gathering the current
 * camera and write-settings status.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.ImageProxy
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.databinding.LivenessCameraBinding
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.presentation.base.EventViewModel
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.presentation.android.CameraPermission
import com.ixrevan.sns.internal.core.presentation.android.PermissionController
import com.ixrevan.sns.internal.core.presentation.android.PermissionRequestHandler
import com.ixrevan.sns.internal.core.presentation.camera.CameraController
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.core.presentation.camera.FrameSink
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingResult
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.CameraState
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.PermissionsStatus
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.RuntimePermissionStatus
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.SessionViewState
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.ViewIntent
import kotlinx.coroutines.launch
import java.io.File

/**
 * The liveness step's screen: the front camera's preview with the session's hint, and the check's
 * result. The camera runs while the session asks for it; its frames go to the view model.
 */
internal class SNSLiveness3dFaceFragment : BaseFragmentCompanion() {

    /**
     * Falls back to "SELFIE" when the argument is absent, but requireArguments throws if no bundle
     * was set; newInstance sets one.
     */
    override val idDocSetType: String get() = requireArguments().getString(ARG_ID_DOC_SET_TYPE) ?: "SELFIE"

    override val screen: Screen get() = Screen.Other

    /**
     * viewModels scopes the model to the fragment, not its view, so the model outlives view
     * recreation. The factory receives this fragment and the doc set type.
     */
    override val viewModel: SNSLiveness3dFaceViewModel by viewModels { SNSLiveness3dFaceViewModelFactory(this, idDocSetType) }

    /**
     * Non-null only between starting a camera and stopping it. applyCameraState checks it to
     * decide whether to start, adjust or stop.
     */
    private var camera: CameraController? = null

    /** The camera permission, asked through the SDK's handler: once granted the session goes on; cancelled in its settings dialog, it ends. */
    private val cameraPermission = PermissionRequestHandler(
        this, setOf(CameraPermission), { PermissionController(SavedStateHandle()) }, { false },
        { viewModel.intent(ViewIntent.OnCameraPermissionsUpdated(true)) },
        { viewModel.intent(ViewIntent.OnLackOfCameraPermissionDialogCancel) },
    )
    /**
     * True once the current camera has delivered a frame. It is reset whenever a new camera
     * starts, so each camera reports OnPreviewReady once.
     */
    private var previewReported = false

    /** The screen's views, bound while its view lives. */
    private var binding: LivenessCameraBinding? = null

    /**
     * These getters throw while no view is bound, that is before onViewCreated or after
     * onDestroyView.
     */
    private val hint get() = requireNotNull(binding).hint
    private val statusTitle get() = requireNotNull(binding).statusTitle
    private val statusSubtitle get() = requireNotNull(binding).statusSubtitle
    private val primary get() = requireNotNull(binding).primaryButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_liveness, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before the collectors start, because render and applyCameraState reach the views
        // through binding.
        binding = LivenessCameraBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        // Collection stops with the view's lifecycle, so render never touches a destroyed view.
        // States that are not SessionViewState are skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { state -> (state as? SessionViewState)?.let(::render) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cameraState.collect(::applyCameraState)
        }
    }

    override fun onStart() {
        super.onStart()
        // OnUiStarted here and OnUiStopped in onStop bracket the period in which the screen is
        // visible.
        viewModel.intent(ViewIntent.OnUiStarted)
    }

    /**
     * Runs on every return to the foreground, including from the permission prompt or the settings
     * screen, so the model always receives the current camera permission.
     */
    override fun onResume() {
        super.onResume()
        // Back from the permission request.
        viewModel.intent(ViewIntent.OnCameraPermissionsUpdated(cameraGranted()))
    }

    override fun onStop() {
        // Sent before super, while the fragment still counts as started.
        viewModel.intent(ViewIntent.OnUiStopped)
        super.onStop()
    }

    override fun onDestroyView() {
        // The camera draws into this view's preview, so it stops with the view. Unlike
        // applyCameraState, this path sends no OnCameraStopped.
        camera?.stop()
        camera = null
        binding = null
        super.onDestroyView()
    }

    override fun handleEvent(event: BaseEvent) {
        // The alert's positive button opens the app's details settings, where the camera can be
        // allowed; its negative button tells the model the dialog was cancelled. Other events go
        // to the base class.
        when (event) {
            is EventViewModel.ShowAlertEvent -> AlertDialog.Builder(requireContext())
                .setMessage(event.message)
                .setPositiveButton(event.positiveButton) { _, _ -> startActivity(android.content.Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.parse("package:" + requireContext().packageName))) }
                .setNegativeButton(event.negativeButton) { _, _ -> viewModel.intent(ViewIntent.OnLackOfCameraPermissionDialogCancel) }
                .show()
            is EventViewModel.ShowMessageEvent -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
            else -> super.handleEvent(event)
        }
    }

    private fun render(state: SessionViewState) {
        // Resets the shared widgets first, so no leftover button, title or hint from the previous
        // state stays visible.
        primary.visibility = View.GONE
        statusTitle.text = null
        statusSubtitle.text = null
        hint.text = null
        when (state) {
            SessionViewState.Empty -> Unit
            // The model waits for the permissions as they stand now; they are gathered once it does.
            SessionViewState.DialogState.PermissionsCheck -> requireView().post {
                // post defers gathering to a later main-thread pass, after this render has
                // returned.
                viewModel.intent(ViewIntent.OnPermissionsStatusGathered(permissionsStatus()))
            }
            SessionViewState.DialogState.CameraPermissionsDialog -> {
                hint.setText(R.string.sns_liveness_camera_permission)
                primary.visibility = View.VISIBLE
                primary.setText(R.string.sns_liveness_allow_camera)
                // The tap only asks for the permission; the answer comes back through
                // cameraPermission's callbacks and through onResume.
                primary.setOnClickListener { cameraPermission.requestPermissions() }
            }
            is SessionViewState.DialogState.WriteSystemSettingsDialog -> AlertDialog.Builder(requireContext())
                .setMessage(state.warningDialog.message)
                .setPositiveButton(state.warningDialog.buttonPositive) { _, _ ->
                    // The settings button opens the system's write-settings screen for the app.
                    startActivity(android.content.Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, android.net.Uri.parse("package:" + requireContext().packageName)))
                    // Closing is reported right after the settings screen opens, so the model
                    // moves on whether or not the user changes the setting.
                    viewModel.intent(ViewIntent.OnWriteSystemSettingsPermissionDialogClosed)
                }
                .setNegativeButton(state.warningDialog.buttonNegative) { _, _ ->
                    viewModel.intent(ViewIntent.OnWriteSystemSettingsRefused)
                    // The refusal is sent first, then the same close intent the positive button
                    // sends.
                    viewModel.intent(ViewIntent.OnWriteSystemSettingsPermissionDialogClosed)
                }
                .show()
            is SessionViewState.InProgress -> hint.text = state.hint
            is SessionViewState.Processing -> hint.text = state.hint
            is SessionViewState.SessionResult -> {
                // Text and Tips content are shown the same way here, as title and subtitle.
                when (val content = state.content) {
                    is SessionViewState.SessionResult.SessionResultContent.Text -> show(content.title, content.text)
                    is SessionViewState.SessionResult.SessionResultContent.Tips -> show(content.title, content.text)
                }
                // Without a try-again state the button stays hidden from the reset above.
                state.tryAgainButtonState?.let { button ->
                    primary.visibility = View.VISIBLE
                    primary.text = button.text
                    primary.setOnClickListener { viewModel.intent(ViewIntent.OnTryAgainClicked) }
                }
            }
        }
    }

    private fun show(title: CharSequence?, text: CharSequence?) {
        statusTitle.text = title
        statusSubtitle.text = text
    }

    /** The camera runs while the session wants it; it tells the view model when it is ready and when it stopped. */
    private fun applyCameraState(state: CameraState) {
        // Disabled stops a running camera and tells the model once; with no camera there is
        // nothing to stop or report.
        if (state == CameraState.Disabled) {
            if (camera != null) {
                camera?.stop()
                camera = null
                viewModel.intent(ViewIntent.OnCameraStopped)
            }
            return
        }
        camera?.let { running ->
            // A session that calibrates sets the exposure; otherwise the camera keeps its own.
            if (state is CameraState.Exposure.Custom) running.setExposure(state.exposure)
            return
        }
        // A new camera must report its first frame again.
        previewReported = false
        val controller = CameraController(requireContext(), requireNotNull(binding).cameraPreview, true, true, false)
        // The sink is attached before startCamera, so it is in place once frames can arrive.
        controller.frameSink = frameSink
        camera = controller
        controller.startCamera(viewLifecycleOwner)
        // The model learns that the camera is ready, with its current exposure, right after the
        // start is requested.
        viewModel.intent(ViewIntent.OnCameraReady(controller.exposure()))
    }

    private val frameSink = object : FrameSink {
        override suspend fun captureImage(imageProxy: ImageProxy, cameraExposure: CameraExposure) {
            // The first frame is the preview being shown.
            if (!previewReported) {
                previewReported = true
                viewModel.intent(ViewIntent.OnPreviewReady)
            }
            // The rectangle always covers the whole frame, so a 640x480 frame gives
            // (0,0)-(640,480), with 1f as the last argument.
            viewModel.processFrame(imageProxy, RectF(0f, 0f, imageProxy.width.toFloat(), imageProxy.height.toFloat()), 1f)
        }

        override fun onCaptureStarted() = Unit

        // Camera errors go to the model as an intent; the remaining callbacks do nothing here.
        override fun onError(exc: Exception) = viewModel.intent(ViewIntent.OnCameraError(exc))

        override fun onPhotoSaved(file: File) = Unit

        override fun onPreviewState(videoRecordingResult: VideoRecordingResult) = Unit

        override fun onVideoSaved(file: File) = Unit

        override suspend fun saveBitmap(bitmap: Bitmap, cameraExposure: CameraExposure) = Unit
    }

    /**
     * Checked afresh on every call, so it reflects changes made in the system settings.
     */
    private fun cameraGranted() = requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * canWrite tells whether the app may change system settings. The camera is ENABLED when
     * granted and DISABLED otherwise.
     */
    private fun permissionsStatus() = PermissionsStatus(
        writeSystemSettingsAllowed = Settings.System.canWrite(requireContext()),
        camera = if (cameraGranted()) RuntimePermissionStatus.ENABLED else RuntimePermissionStatus.DISABLED,
    )

    companion object {
        const val ARG_ID_DOC_SET_TYPE = "arg_id_doc_set_type"

        // Creates the fragment with ARG_ID_DOC_SET_TYPE set, which idDocSetType reads through
        // requireArguments.
        fun newInstance(idDocSetType: String) = SNSLiveness3dFaceFragment().apply {
            arguments = Bundle().apply { putString(ARG_ID_DOC_SET_TYPE, idDocSetType) }
        }
    }
}
