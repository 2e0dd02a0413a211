/*
 * Capture view model for the payment-method upload screen. All capture behaviour comes from
 * DocumentCaptureHelper, and the only change is that the document type it records is fixed.
 * BankCardUploadViewModelFactory builds it and hands it to PaymentMethodsUploadViewModel.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.internal.core.common.DispatchersHolder;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.DocumentListenerHolder;
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver;
import com.ixrevan.sns.internal.features.domain.ImageRotator;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureState;

import androidx.lifecycle.SavedStateHandle;

public final class PaymentSourceViewModel extends DocumentCaptureHelper {
    /**
     * All twelve dependencies are passed to the parent unchanged and in the same order, so the
     * parent's constructor rules apply as they are.
     */
    public PaymentSourceViewModel(Document document, SavedStateHandle savedStateHandle, DynamicRepository dynamicRepository, DocumentSidenessResolver requestDataUseCase, ImageRotator imageRotator, DocumentListenerHolder cameraXUseCases, DispatchersHolder dispatchers, CommonDataUseCase commonDataUseCase, DomainLogger logger, MrtdErrorResolver mrtdErrorResolver, MrtdNfcChecker mrtdNfcChecker, DocumentCaptureState documentCaptureState) {
        super(document, savedStateHandle, dynamicRepository, requestDataUseCase, imageRotator, cameraXUseCases, dispatchers, commonDataUseCase, logger, mrtdErrorResolver, mrtdNfcChecker, documentCaptureState);
    }

    // The document type is always reported as a payment source, whatever was passed in
    @Override
    public final void setIdDocTypeInfo(String documentType) {
        // The parent's handling still runs in full with the fixed value, so anything it derives
        // from the type follows that value.
        super.setIdDocTypeInfo("PAYMENT_SOURCE");
    }
}
