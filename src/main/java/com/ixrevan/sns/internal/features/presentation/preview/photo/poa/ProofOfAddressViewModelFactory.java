/*
 * Builds a ProofOfAddressViewModel and its dependency graph from one CameraUseCases and the
 * captured Document. AndroidX calls create with a SavedStateHandle tied to the fragment's saved
 * state. That one handle goes to the view model, DocumentCaptureHelper and DocumentCaptureState,
 * so all three read and write the same saved state. The common and dynamic repositories, settings,
 * Retrofit and dispatchers are taken from CameraUseCases, and every other helper is built fresh on
 * each create call. One CommonDataUseCase instance is shared by the view model and the capture
 * helper.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.DocumentListenerHolder;
import com.ixrevan.sns.internal.features.domain.DocumentResultLoader;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver;
import com.ixrevan.sns.internal.features.domain.DocumentValidationUseCase;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi;
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdAvailabilityChecker;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureState;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSidePolicy;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class ProofOfAddressViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final CameraUseCases cameraUseCases;
    public final Document document;

    /**
     * The fragment serves as the saved-state owner, and bundle supplies default arguments for the
     * SavedStateHandle when there is no saved state to restore.
     */
    public ProofOfAddressViewModelFactory(Document document, ProofOfAddressPreviewFragment proofOfAddressPreviewFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        super(proofOfAddressPreviewFragment, bundle);
        this.document = document;
        this.cameraUseCases = cameraUseCases;
    }

    /**
     * key and modelClass are not consulted; each call builds and returns a new
     * ProofOfAddressViewModel.
     */
    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        CommonDataUseCase commonDataUseCase = new CommonDataUseCase(this.cameraUseCases.getCommonRepository(), this.cameraUseCases.getDynamicRepository());
        Document document = this.document;
        CommonRepository commonRepository = this.cameraUseCases.getCommonRepository();
        DynamicRepository dynamicRepository = this.cameraUseCases.getDynamicRepository();
        CameraUseCases cameraUseCases = this.cameraUseCases;
        CoreDomainSettings coreDomainSettings = cameraUseCases.getSettings();
        MrtdAvailabilityChecker mrtdAvailabilityChecker = new MrtdAvailabilityChecker(cameraUseCases);
        // Retrofit generates the ApplicantFlowApi implementation here, and the loader gets its own
        // new ApplicantInfoRepository chain on every create.
        DocumentResultLoader documentResultLoader = new DocumentResultLoader(this.document, new ApplicantInfoRepository(new ApplicantApi(this.cameraUseCases.getRetrofit().create(ApplicantFlowApi.class))), this.cameraUseCases.getDynamicRepository());
        // The same document and handle also go to the DocumentCaptureState built here with
        // SecondSidePolicy.AlwaysPrompt, and the helper receives the commonDataUseCase built
        // above.
        DocumentCaptureHelper documentCaptureHelper = new DocumentCaptureHelper(this.document, handle, this.cameraUseCases.getDynamicRepository(), new DocumentSidenessResolver(this.cameraUseCases.getDynamicRepository(), new DocumentValidationUseCase(this.cameraUseCases.getDynamicRepository())), new ImageRotator(), new DocumentListenerHolder(this.cameraUseCases), this.cameraUseCases.dispatchers.getValue(), commonDataUseCase, new DomainLogger(), new MrtdErrorResolver(this.cameraUseCases), new MrtdNfcChecker(this.cameraUseCases), new DocumentCaptureState(handle, this.document, SecondSidePolicy.AlwaysPrompt));
        DocumentTypeResolver documentTypeResolver = new DocumentTypeResolver(this.cameraUseCases.getSettings());
        // Argument order must match the ProofOfAddressViewModel constructor, and the document and
        // commonDataUseCase passed here are the same objects the helpers above received.
        return new ProofOfAddressViewModel(document, handle, commonRepository, dynamicRepository, coreDomainSettings, commonDataUseCase, documentCaptureHelper, mrtdAvailabilityChecker, documentResultLoader, documentTypeResolver);
    }
}
