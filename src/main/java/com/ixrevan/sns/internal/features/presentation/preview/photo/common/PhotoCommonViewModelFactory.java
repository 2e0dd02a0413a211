/*
 * Creates the PhotoCommonViewModel for a PhotoPreviewF through the saved-state factory base class,
 * so the model gets a SavedStateHandle tied to that fragment. Each create call pulls repositories,
 * settings, dispatchers and other services from the CameraUseCases holder, builds a
 * DocumentCaptureHelper and the other collaborators from them, and passes everything to the view
 * model constructor. The key and modelClass arguments are never read, so every request gets a
 * PhotoCommonViewModel back.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.common.DispatchersHolder;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.DocCaptureState;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.RequestDataUseCase;
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdAvailabilityChecker;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureState;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSidePolicy;

import unnamed.AbstractSavedStateViewModelFactory;
import unnamed.SavedStateHandle;
import unnamed.ViewModel;

public final class PhotoCommonViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Document document;
    public final CameraUseCases dependencies;

    public PhotoCommonViewModelFactory(Document document,
                                       PhotoPreviewF photoPreviewF,
                                       CameraUseCases cameraUseCases,
                                       Bundle bundle) {
        // The fragment acts as the saved-state owner, and bundle supplies the default arguments
        // for the handle.
        super(photoPreviewF, bundle);
        this.document = document;
        dependencies = cameraUseCases;
    }

    @Override
    public final ViewModel create(final String key, Class modelClass, final SavedStateHandle savedStateHandle) {
        // The helper and the view model both receive this single CommonDataUseCase instance.
        final CommonDataUseCase commonDataUseCase = new CommonDataUseCase(
                (CommonRepository)dependencies.commonRepository.getValue(),
                (DynamicRepository)dependencies.dynamicRepository.getValue());
        final Document document = this.document;
        // Each repository is fetched through getValue on a lazy holder in dependencies, here and
        // again inline for the capture helper.
        final CommonRepository commonRepository = (CommonRepository) dependencies.commonRepository.getValue();
        final DynamicRepository dynamicRepository = (DynamicRepository) dependencies.dynamicRepository.getValue();
        final CoreDomainSettings settings = dependencies.settings;
        // The helper receives the same SavedStateHandle as the view model, plus a
        // DocumentCaptureState built over that handle, so both work on one saved state.
        // SecondSidePolicy.AlwaysPrompt is fixed here and not taken from settings.
        final DocumentCaptureHelper documentCaptureHelper = new DocumentCaptureHelper(this.document,
                savedStateHandle,
                (DynamicRepository)dependencies.dynamicRepository.getValue(),
                (RequestDataUseCase)dependencies.requestDataUseCase.getValue(),
                new ImageRotator(),
                new DocCaptureState(dependencies),
                (DispatchersHolder)dependencies.dispatchers.getValue(),
                commonDataUseCase,
                new DomainLogger(),
                new MrtdErrorResolver(dependencies),
                new MrtdNfcChecker(dependencies),
                new DocumentCaptureState(savedStateHandle,
                        this.document,
                        SecondSidePolicy.AlwaysPrompt
                )
        );
        // Both checkers are built from the same settings and dependency holder that the view model
        // itself receives.
        final MrtdAvailabilityChecker mrtdAvailabilityChecker = new MrtdAvailabilityChecker(dependencies);
        final DocumentTypeResolver documentTypeResolver = new DocumentTypeResolver(dependencies.settings);

        // The document passed in is the one captured when the factory was constructed, so one
        // factory instance always produces models for that same document.
        return new PhotoCommonViewModel(
                document,
                savedStateHandle,
                commonRepository,
                dynamicRepository,
                settings,
                commonDataUseCase,
                mrtdAvailabilityChecker,
                documentCaptureHelper,
                documentTypeResolver);
    }
}
