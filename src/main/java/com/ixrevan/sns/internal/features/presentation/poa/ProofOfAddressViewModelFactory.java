/*
 * Builds ProofOfAddressViewModel instances bound to the upload fragment's saved state. The
 * constructor hands the fragment and default arguments to the saved-state factory base. Then
 * create assembles the view model's dependency graph from the stored document and camera use
 * cases: a result loader backed by a Retrofit-created applicant API, a capture helper with its
 * resolvers and capture state, and a type resolver built from the core domain settings.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.common.DispatchersHolder;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.DocumentListenerHolder;
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver;
import com.ixrevan.sns.internal.features.domain.DocumentValidationUseCase;
import com.ixrevan.sns.internal.features.domain.DocumentResultLoader;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.documents.NoSelectorDocumentTypeResolver;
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
   /**
    * The document that every created view model, result loader, capture helper and capture state
    * works on.
    */
   public final Document document;
   /**
    * Source of the repositories, domain settings and Retrofit instance that create wires into each
    * new view model.
    */
   public final CameraUseCases useCases;

   public ProofOfAddressViewModelFactory(Document document, ProofOfAddressUploadFragment fragment, CameraUseCases useCases, Bundle defaultArgs) {
      // Registering the fragment as saved-state owner makes the base class hand create a
      // SavedStateHandle seeded from defaultArgs.
      super(fragment, defaultArgs);
      this.document = document;
      this.useCases = useCases;
   }

   @Override
   public final ViewModel create(String key, Class modelClass, SavedStateHandle extras) {
      // One logger instance goes to both the capture helper and the view model, so their output
      // lands in the same logger.
      DomainLogger logger = new DomainLogger();
      // The applicant repository calls through a Retrofit-created ApplicantFlowApi, so its
      // requests use whatever Retrofit setup useCases holds.
      DocumentResultLoader resultLoader = new DocumentResultLoader(this.document, new ApplicantInfoRepository(new ApplicantApi(useCases.getRetrofit().create(ApplicantFlowApi.class))), useCases.getDynamicRepository());
      CommonRepository commonRepository = useCases.getCommonRepository();
      DynamicRepository dynamicRepository = useCases.getDynamicRepository();
      // The helper and its DocumentCaptureState receive the same document and the same
      // SavedStateHandle. The capture state is fixed to the AlwaysPrompt second-side policy.
      DocumentCaptureHelper captureHelper = new DocumentCaptureHelper(
         this.document,
         extras,
         useCases.getDynamicRepository(),
         new DocumentSidenessResolver(useCases.getDynamicRepository(), new DocumentValidationUseCase(useCases.getDynamicRepository())),
         new ImageRotator(),
         new DocumentListenerHolder(useCases),
         new DispatchersHolder(),
         new CommonDataUseCase(useCases.getCommonRepository(), useCases.getDynamicRepository()),
         logger,
         new MrtdErrorResolver(useCases),
         new MrtdNfcChecker(useCases),
         new DocumentCaptureState(extras, this.document, SecondSidePolicy.AlwaysPrompt)
      );
      CoreDomainSettings domainSettings = useCases.getCoreDomainSettings();
      // The type resolver and the view model receive the same domain settings object.
      NoSelectorDocumentTypeResolver typeResolver = new NoSelectorDocumentTypeResolver(domainSettings);
      return new ProofOfAddressViewModel(
         this.document,
         commonRepository,
         resultLoader,
         dynamicRepository,
         typeResolver,
         captureHelper,
         logger,
         domainSettings
      );
   }
}
