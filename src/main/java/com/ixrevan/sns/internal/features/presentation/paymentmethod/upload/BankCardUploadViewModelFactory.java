package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.DocCaptureState;
import com.ixrevan.sns.internal.features.domain.DocumentSubmitUseCase;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.RequestDataUseCase;
import com.ixrevan.sns.internal.core.common.DispatchersHolder;
import com.ixrevan.sns.internal.features.domain.documents.NoSelectorDocumentTypeResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureState;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSidePolicy;

import unnamed.StateHandle;
import unnamed.StateViewModelFactory;
import unnamed.ViewModelBase;

/**
 * Builds the payment methods upload view model together with its inner payment source view model.
 */
public final class BankCardUploadViewModelFactory extends StateViewModelFactory {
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
    public final ViewModelBase create(String key, Class modelClass, StateHandle handle) {
        // One logger is shared by both view models
        DomainLogger logger = new DomainLogger(0);
        // The inner view model always prompts for a second side and shares the handle and document
        // with the outer one.
        PaymentSourceViewModel viewModel = new PaymentSourceViewModel(this.document, handle, (DynamicRepository) this.component.dynamicRepository.getValue(), (RequestDataUseCase) this.component.requestDataUseCase.getValue(), new ImageRotator(), new DocCaptureState(this.component), (DispatchersHolder) this.component.dispatchers.getValue(), new CommonDataUseCase((CommonRepository) this.component.commonRepository.getValue(), (DynamicRepository) this.component.dynamicRepository.getValue()), logger, new MrtdErrorResolver(this.component), new MrtdNfcChecker(this.component), new DocumentCaptureState(handle, this.document, SecondSidePolicy.AlwaysPrompt));
        // Each dynamic repository getValue call resolves the same lazy, so both models see one
        // repository.
        return new PaymentMethodsUploadViewModel(this.document, this.photosAmount, (CommonRepository) this.component.commonRepository.getValue(), (DynamicRepository) this.component.dynamicRepository.getValue(), viewModel, new NoSelectorDocumentTypeResolver(this.component.config), new DocumentSubmitUseCase((ApplicantInfoRepository) this.component.applicantInfoRepository.getValue(), (DynamicRepository) this.component.dynamicRepository.getValue()), this.component.config, logger);
    }
}
