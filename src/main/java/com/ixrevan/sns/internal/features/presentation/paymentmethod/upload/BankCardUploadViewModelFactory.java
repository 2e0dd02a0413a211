/*
 * Creates the bank-card upload view model for the fragment given to the constructor, using that
 * fragment's saved state with the bundle as defaults. create first builds a PaymentSourceViewModel
 * for the capture flow, drawing its dependencies from the CameraUseCases component. It then wraps
 * that in a PaymentMethodsUploadViewModel together with the document, the photo count and the
 * submission helpers. Whatever model class is requested, the object returned is that
 * PaymentMethodsUploadViewModel.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.DocumentListenerHolder;
import com.ixrevan.sns.internal.features.domain.DocumentSubmitUseCase;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver;
import com.ixrevan.sns.internal.core.common.DispatchersHolder;
import com.ixrevan.sns.internal.features.domain.documents.NoSelectorDocumentTypeResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureState;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSidePolicy;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class BankCardUploadViewModelFactory extends AbstractSavedStateViewModelFactory {
    /**
     * Kept from construction and passed to both view models built in create.
     */
    public final Document document;
    public final PhotosAmount photosAmount;
    public final CameraUseCases component;

    public BankCardUploadViewModelFactory(Document document, PhotosAmount photosAmount, BankCardUploadFragment bankCardUploadFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        super(bankCardUploadFragment, bundle);
        this.document = document;
        this.photosAmount = photosAmount;
        this.component = cameraUseCases;
    }

    @Override
    protected final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        // One logger is shared by both view models
        DomainLogger logger = new DomainLogger(0);
        // The same SavedStateHandle goes both to the capture view model and to its
        // DocumentCaptureState, which uses AlwaysPrompt as its second-side policy. Each call
        // builds new helper objects such as the rotator, listener holder and MRTD helpers.
        PaymentSourceViewModel viewModel = new PaymentSourceViewModel(this.document, handle, this.component.getDynamicRepository(), this.component.requestDataUseCase.getValue(), new ImageRotator(), new DocumentListenerHolder(this.component), this.component.dispatchers.getValue(), new CommonDataUseCase(this.component.getCommonRepository(), this.component.getDynamicRepository()), logger, new MrtdErrorResolver(this.component), new MrtdNfcChecker(this.component), new DocumentCaptureState(handle, this.document, SecondSidePolicy.AlwaysPrompt));
        // The capture view model becomes a dependency of the upload view model, so the two are
        // created together; the cast to T is unchecked.
        return (T) new PaymentMethodsUploadViewModel(this.document, this.photosAmount, this.component.getCommonRepository(), this.component.getDynamicRepository(), viewModel, new NoSelectorDocumentTypeResolver(this.component.getSettings()), new DocumentSubmitUseCase(this.component.applicantInfoRepository.getValue(), this.component.getDynamicRepository()), this.component.getSettings(), logger);
    }
}
