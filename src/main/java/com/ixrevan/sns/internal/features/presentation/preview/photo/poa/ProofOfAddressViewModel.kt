/*
 * Drives the proof-of-address photo preview, handing most dependencies straight to
 * BasePhotoPreviewViewModel. Preparation runs the base setup first and then loads applicant data.
 * When applicant data arrives, it first reads the stored document result to refresh an in-memory
 * isConfirmed flag, and only then calls the base handler. That flag decides what continuing does:
 * it either fires a second-side event or takes the base proceed path.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.DocumentResultLoader
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeResolver
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdAvailabilityChecker
import com.ixrevan.sns.internal.features.presentation.preview.photo.BasePhotoPreviewViewModel
import com.ixrevan.sns.internal.features.presentation.utils.DefaultSecondSideListener
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.log.AppLogger
import androidx.lifecycle.SavedStateHandle

internal class ProofOfAddressViewModel(
    document: Document,
    dataProvider: SavedStateHandle,
    applicantRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    sdkDomainSettings: CoreDomainSettings,
    commonDataUseCase: CommonDataUseCase,
    documentCaptureHelper: DocumentCaptureHelper,
    mrtdAvailabilityChecker: MrtdAvailabilityChecker,
    private val fetchDocumentUseCase: DocumentResultLoader,
    documentTypeResolver: DocumentTypeResolver
) : BasePhotoPreviewViewModel(
    document,
    dataProvider,
    applicantRepository,
    dynamicRepository,
    sdkDomainSettings,
    documentCaptureHelper,
    documentTypeResolver,
    commonDataUseCase,
    mrtdAvailabilityChecker
) {
    /**
     * Starts as true, so continuing fires the second-side event unless a loaded document result
     * says otherwise.
     */
    private var isConfirmed = true

    init {
        AppLogger.i("SNSProofOfAddressOld", "Proof of Address document is created")
    }

    /**
     * Uses the same type value that the fragment exposes as idDocSetType.
     */
    override fun getDocumentType(): String = document.type.value

    /**
     * The base preparation finishes before applicant data is requested.
     */
    override suspend fun onPrepare() {
        super.onPrepare()

        loadApplicantData()
    }

    override suspend fun onApplicantDataLoaded(applicant: Applicant, sdkConfig: SdkConfig) {
        // A failed load (getOrNull gives null) or a null isConfirmed leaves the current value
        // alone. For example, a result with isConfirmed = false switches continuing to proceed().
        // The flag is updated before the base handler runs.
        fetchDocumentUseCase.loadDocumentResult().getOrNull()?.isConfirmed?.let { isConfirmed = it }
        super.onApplicantDataLoaded(applicant, sdkConfig)
    }

    override fun onContinue() {
        // When isConfirmed is true, the DefaultSecondSideListener.INSTANCE event is fired. When it
        // is false, the base proceed() is called.
        if (isConfirmed) fireEvent(DefaultSecondSideListener.INSTANCE) else proceed()
    }
}
