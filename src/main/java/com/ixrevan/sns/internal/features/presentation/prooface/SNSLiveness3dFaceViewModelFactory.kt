/*
 * Builds the 3D liveness screen's view model, wiring everything from the fragment's service
 * locator. Settings come from the dynamic repository's screen config plus a private preference
 * store. A session factory starts a fresh capture session over a new liveness repository on each
 * call, and a watcher checks whether the step was already submitted. The step's idDocSetType is
 * threaded through the document type, the session and the watcher.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.core.domain.SettingsDataSource
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetectorConfig
import com.ixrevan.sns.internal.core.domain.facedetector.SceneFaceDetector
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessCaptureSession
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionFactory

/** Builds the liveness screen's view model from the service locator, for the step [idDocSetType]. */
internal class SNSLiveness3dFaceViewModelFactory(
    private val fragment: SNSLiveness3dFaceFragment,
    private val idDocSetType: String,
) : AbstractSavedStateViewModelFactory(fragment, fragment.arguments) {

    /**
     * Always returns SNSLiveness3dFaceViewModel whatever modelClass asks for, so the cast is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        with(fragment.serviceLocator) {
            val repository = commonRepository as DataRepositoryImpl
            // The store is named "sns_liveness", private to the app, and fetched again on every
            // create.
            val preferences = fragment.requireContext().getSharedPreferences("sns_liveness", Context.MODE_PRIVATE)
            // The settings source reads the screen config each time it is asked, not once here.
            // The watcher counts the step as submitted only when its status is exactly
            // "submitted"; a missing applicant, steps map or entry counts as not submitted.
            SNSLiveness3dFaceViewModel(
                documentType = DocumentType(idDocSetType),
                settingsRepository = SettingsRepository(SettingsDataSource { (dynamicRepository as com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl).getScreenData().config }, preferences),
                commonRepository = commonRepository,
                dynamicRepository = dynamicRepository,
                sessionFactory = SessionFactory { _, _, cameraState, callback ->
                    LivenessCaptureSession(Liveness3dFaceRepository(settings), SceneFaceDetector(), cameraState, callback, idDocSetType, sdk.accessToken)
                },
                submissionWatcher = SubmissionWatcher { repository.getApplicant()?.steps?.get(idDocSetType)?.status == "submitted" },
                resultFactory = ::CameraResult,
                frameProcessorSource = FaceDetectorConfig(false, false, 0L),
            ) as T
        }
}
