/*
 * Saved-state ViewModel factory for the payment method selector. Built with the fragment, a
 * Document and CameraUseCases, it creates a PaymentMethodSelectorViewModel from the document and
 * two repositories.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class SelectorViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Document $document;
    public final CameraUseCases dependencies;

    public SelectorViewModelFactory(Document document, PaymentMethodSelectorFragment paymentMethodSelectorFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        // The bundle serves only as the default saved-state args; unlike in the OTP factory, it is
        // not stored or passed to the view model.
        super(paymentMethodSelectorFragment, bundle);
        this.$document = document;
        this.dependencies = cameraUseCases;
    }

    @Override
    protected final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle savedStateHandle) {
        // key, modelClass and the SavedStateHandle are not used, and the repositories are fetched
        // on each call. The unchecked cast to T holds only when the caller asked for
        // PaymentMethodSelectorViewModel.
        return (T) new PaymentMethodSelectorViewModel(this.$document, this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository());
    }
}
