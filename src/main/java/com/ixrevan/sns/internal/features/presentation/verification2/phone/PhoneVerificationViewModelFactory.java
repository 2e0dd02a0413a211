/*
 * Creates PhoneVerificationViewModel for a PhoneVerificationFragment, taking the host PhoneAction
 * from the parent fragment's view model and the repositories and settings from the fragment's
 * service locator.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;

public final class PhoneVerificationViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final PhoneVerificationFragment fragment;

    public PhoneVerificationViewModelFactory(PhoneVerificationFragment phoneVerificationFragment) {
        // Fragment arguments become the SavedStateHandle defaults passed to create.
        super(phoneVerificationFragment, phoneVerificationFragment.getArguments());
        this.fragment = phoneVerificationFragment;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // Casts the parent fragment to BaseFragment, so a parent of any other type fails
        // with ClassCastException.
        BaseViewModel viewModel = ((BaseFragment) this.fragment.getParentFragment()).getViewModel();
        // A parent view model of another type is treated like a missing one and leads to the
        // exception below.
        if (!(viewModel instanceof PhoneAction)) {
            viewModel = null;
        }
        PhoneAction phoneAction = (PhoneAction) viewModel;
        if (phoneAction != null) {
            CameraUseCases serviceLocator = this.fragment.getServiceLocator();
            // A new CommonDataUseCase is built on each call, over the repositories from the same
            // service locator.
            return new PhoneVerificationViewModel(phoneAction, new CommonDataUseCase(serviceLocator.getCommonRepository(), serviceLocator.getDynamicRepository()), serviceLocator.getCoreDomainSettings(), serviceLocator.getCommonRepository(), serviceLocator.getDynamicRepository(), savedStateHandle);
        }
        // Thrown when no PhoneAction host is found; the message names both required classes.
        throw new IllegalStateException(PhoneVerificationFragment.class.getName() + " must be hosted by a fragment whose view model is a " + PhoneAction.class.getName());
    }
}
