package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;

import unnamed.AbstractSavedStateViewModelFactory;
import unnamed.SavedStateHandle;
import unnamed.ViewModel;

/**
 * Builds PaymentMethodSelectorViewModel for the given document, with repositories resolved from
 * the lazy holders each time.
 */
public final class SelectorViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Document $document;
    public final CameraUseCases dependencies;

    public SelectorViewModelFactory(Document document, PaymentMethodSelectorFragment paymentMethodSelectorFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        super(paymentMethodSelectorFragment, bundle);
        this.$document = document;
        this.dependencies = cameraUseCases;
    }

    @Override
    public final ViewModel create(String str, Class cls, SavedStateHandle savedStateHandle) {
        // The bundle and saved-state handle are not passed to the ViewModel.
        return new PaymentMethodSelectorViewModel(this.$document, (CommonRepository) this.dependencies.commonRepository.getValue(), (DynamicRepository) this.dependencies.dynamicRepository.getValue());
    }
}
