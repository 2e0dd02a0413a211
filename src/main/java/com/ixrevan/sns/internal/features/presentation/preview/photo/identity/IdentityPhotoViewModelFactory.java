/*
 * Builds the view model for an IdentityPhotoFragment through the saved-state factory base class,
 * so it gets a SavedStateHandle tied to that fragment. Each create call first assembles an
 * IdentityPhotoViewModel from services in the CameraUseCases holder. It then passes that model as
 * a collaborator to an IdentityPhotoPresenter and returns the presenter, not the inner model. Both
 * objects share the same document, SavedStateHandle and CommonDataUseCase, and the
 * SelectorDocumentTypeResolver also holds the inner model. The key and modelClass arguments are
 * not read.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.common.DispatchersHolder;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.DocumentCaptureResolver;
import com.ixrevan.sns.internal.features.domain.DocumentTypeDetector;
import com.ixrevan.sns.internal.features.domain.DocumentValidationUseCase;
import com.ixrevan.sns.internal.features.domain.DynamicRepositoryHolder;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.DocumentListenerHolder;
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver;
import com.ixrevan.sns.internal.features.domain.documents.SelectorDocumentTypeResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdAvailabilityChecker;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureState;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSidePolicy;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class IdentityPhotoViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Document document;
    public final CameraUseCases dependencies;

    public IdentityPhotoViewModelFactory(Document document,
                                         IdentityPhotoFragment identityPhotoFragment,
                                         CameraUseCases cameraUseCases,
                                         Bundle bundle) {
        // The fragment serves as the saved-state owner, and bundle provides the default arguments
        // for the handle.
        super(identityPhotoFragment, bundle);
        this.document = document;
        dependencies = cameraUseCases;
    }

    @Override
    public final ViewModel create(final String key, Class modelClass, final SavedStateHandle savedStateHandle) {
        // This single CommonDataUseCase is given both to the inner view model and to the
        // presenter.
        final CommonDataUseCase commonDataUseCase = new CommonDataUseCase(
                dependencies.getCommonRepository(),
                dependencies.getDynamicRepository());

        final DynamicRepositoryHolder dynamicRepositoryHolder = new DynamicRepositoryHolder(dependencies.getDynamicRepository());
        // requestDataUseCase is cast to DocumentSidenessResolver here and again below for the view
        // model. That lazy holder must therefore yield that type, or the cast throws
        // ClassCastException.
        final DocumentCaptureResolver documentCaptureResolver = new DocumentCaptureResolver(
                dynamicRepositoryHolder,
                (DocumentTypeDetector)dependencies.documentTypeDetector.getValue(),
                (DocumentValidationUseCase)dependencies.documentValidation.getValue(),
                (DocumentSidenessResolver)dependencies.requestDataUseCase.getValue());

        final Document document = this.document;
        final DynamicRepository dynamicRepository = dependencies.getDynamicRepository();
        final DocumentSidenessResolver requestDataUseCase = (DocumentSidenessResolver)dependencies.requestDataUseCase.getValue();
        final ImageRotator imageRotator = new ImageRotator();
        // Despite its name, this variable holds a DocumentListenerHolder built from the whole
        // dependencies object. It fills the view model's sixth constructor slot.
        final DocumentListenerHolder docCaptureState = new DocumentListenerHolder(dependencies);
        final DispatchersHolder dispatchers = (DispatchersHolder)dependencies.dispatchers.getValue();
        final DocumentTypeDetector documentTypeDetector = (DocumentTypeDetector)dependencies.documentTypeDetector.getValue();
        final DomainLogger domainLogger = new DomainLogger();
        final MrtdErrorResolver mrtdErrorResolver = new MrtdErrorResolver(dependencies);
        final MrtdNfcChecker mrtdNfcChecker = new MrtdNfcChecker(dependencies);
        // The capture state works on the same SavedStateHandle as the view model and presenter.
        // AlwaysPrompt is fixed here and not read from settings.
        final DocumentCaptureState documentCaptureState = new DocumentCaptureState(savedStateHandle,
                this.document,
                SecondSidePolicy.AlwaysPrompt
        );
        // The argument order must match the IdentityPhotoViewModel constructor. The view model has
        // to exist before the selector resolver and the presenter, because both take it as an
        // argument.
        final IdentityPhotoViewModel identityPhotoViewModel = new IdentityPhotoViewModel(
                document,
                savedStateHandle,
                dynamicRepository,
                requestDataUseCase,
                imageRotator,
                docCaptureState,
                dispatchers,
                commonDataUseCase,
                mrtdErrorResolver,
                mrtdNfcChecker,
                documentTypeDetector,
                documentCaptureResolver,
                domainLogger,
                documentCaptureState
        );
        // The presenter's inputs are read again from this.document and the dependency getters
        // instead of reusing the locals above. presenterDocument is the same reference as
        // document.
        final Document presenterDocument = this.document;
        final CommonRepository commonRepository = dependencies.getCommonRepository();
        final DynamicRepository presenterDynamicRepository = dependencies.getDynamicRepository();
        final CoreDomainSettings settings = dependencies.getSettings();
        // The selector resolver is bound to this particular view model instance together with the
        // settings.
        final SelectorDocumentTypeResolver selectorDocumentTypeResolver = new SelectorDocumentTypeResolver(identityPhotoViewModel, settings);
        final MrtdAvailabilityChecker mrtdAvailabilityChecker = new MrtdAvailabilityChecker(dependencies);
        // Because the presenter is returned for any requested class, callers of this factory
        // always receive an IdentityPhotoPresenter.
        return new IdentityPhotoPresenter(
                presenterDocument,
                savedStateHandle,
                commonRepository,
                presenterDynamicRepository,
                settings,
                commonDataUseCase,
                mrtdAvailabilityChecker,
                identityPhotoViewModel,
                selectorDocumentTypeResolver);
    }
}
