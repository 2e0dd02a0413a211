/*
 * Runs the identity-document photo step by extending PhotoCaptureViewModel and registering itself
 * as the listener of an IdentityPhotoViewModel, so the model calls back here while user actions
 * are passed to the model in viewModelScope coroutines. Preparation initialises the step and then
 * restarts it. A persisted flag lets only the first selector result hide the selector. When the
 * instructions end without success and without a photo, the step restarts unless the model is
 * waiting or preferred document definitions are set, in which case it finishes.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.documents.VerificationStatusModel
import com.ixrevan.sns.internal.features.domain.documents.SelectorDocumentTypeResolver
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdAvailabilityChecker
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DefaultGate
import com.ixrevan.sns.internal.features.presentation.preview.photo.PhotoCaptureViewModel
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideStep
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory
import kotlinx.coroutines.launch

internal class IdentityPhotoPresenter(
    document: Document,
    storage: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val coreDomain: CoreDomainSettings,
    commonDataUseCase: CommonDataUseCase,
    mrtdAvailabilityChecker: MrtdAvailabilityChecker,
    private val model: IdentityPhotoViewModel,
    selectorDocumentTypeResolver: SelectorDocumentTypeResolver,
) : PhotoCaptureViewModel<IdentityPhotoViewModel>(
    document,
    storage,
    commonRepository,
    dynamicRepository,
    coreDomain,
    model,
    selectorDocumentTypeResolver,
    commonDataUseCase,
    mrtdAvailabilityChecker,
), PhotoIdentityCallbacks {

    /**
     * Read and written through PersistentState on the saved-state handle under its own key,
     * starting as true.
     */
    private var showSelectorOnStart by PersistentState(storage, "showSelectorOnStart", true, false)

    /**
     * The title resource key is built from the document type, so a type value of IDENTITY looks up
     * sns_step_IDENTITY_title.
     */
    override suspend fun fetchDocuments() = getString("sns_step_${model.documentType().value}_title")

    override fun getSecondSideStep(): SecondSideStep = model.getSecondSideStep()

    override suspend fun onPrepare() {
        // The step is initialised before it is restarted, so the restart works on prepared state.
        initStep()
        restartStep()
    }

    init {
        // The model reports back to this presenter.
        model.listener = this
    }

    override fun onDocumentLoaded(status: VerificationStatusModel) {
        rejectLabels = status.rejectLabels
        rejectType = status.reviewRejectType
        // Takes the first non-null label in the order reject, attention, success; with reject null
        // and attention set, the attention label is used, and if all three are null, null is
        // passed on.
        val rejectRawLabel = status.country.let { it.reject ?: it.attention ?: it.success }
        model.fillCountryByIDDocument(rejectRawLabel)
    }

    fun onEkycSourceSelected(documentType: String, source: String) {
        AppLogger.logger.d("DocCapture", "onEkycSourceSelected: $source of $documentType", null)
        fireEvent(EkycSourceSelected(document, documentType, source))
    }

    override suspend fun handleSelectorResult(applicant: Applicant, sdkConfig: SdkConfig) {
        // Only the first selector result clears the flag and hides the selector; later results do
        // nothing.
        if (showSelectorOnStart) {
            showSelectorOnStart = false
            model.showSelector(false)
        }
    }

    fun selectDocument(documentType: String, prefillCountry: String) {
        // The model call is launched in viewModelScope, so it is cancelled when this view model is
        // cleared.
        viewModelScope.launch { model.selectDocument(documentType, prefillCountry) }
    }

    fun reloadStep() {
        viewModelScope.launch { model.showSelector(false) }
    }

    fun checkDocuments() {
        viewModelScope.launch {
            // Finishes when a photo exists, the model is waiting or preferred definitions are set;
            // otherwise only the current side is reset. The safe cast reaches this presenter
            // because init assigned it as the listener.
            if ((model.hasPhoto() || model.isWaiting()) || (AppInfo.preferredDocumentsDefinitions != null)) {
                (model.listener as? IdentityPhotoPresenter)?.finish()
            } else {
                model.resetSide()
            }
        }
    }

    override fun onInstructionsShown(isSuccess: Boolean, captureResult: Parcelable?) {
        // Only a failed result with no photo is handled here; every other result goes to the
        // superclass.
        if (!isSuccess && !model.hasPhoto()) {
            val logger = AppLogger.logger
            logger.d(
                LogTagFactory.tagOf(DefaultGate.INSTANCE),
                "On instructions showed, is not success and viewModel.hasPhoto()==false",
                null
            )

            // Restarts only when the model is not waiting and no preferred definitions are set;
            // the return keeps it from also finishing.
            if (!model.isWaiting()) {
                if (AppInfo.preferredDocumentsDefinitions == null) {
                    logger.d(LogTagFactory.tagOf(DefaultGate.INSTANCE), "On instructions showed, restart step", null)
                    viewModelScope.launch { model.restartStep() }
                    return
                }
            }

            logger.d(LogTagFactory.tagOf(DefaultGate.INSTANCE), "On instructions showed, finish", null)
            finish()
        } else {
            super.onInstructionsShown(isSuccess, captureResult)
        }
    }

}
