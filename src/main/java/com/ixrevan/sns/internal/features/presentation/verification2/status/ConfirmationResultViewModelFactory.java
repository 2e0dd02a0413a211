/*
 * Creates ConfirmationResultViewModel for VerificationStatusFragment. It takes the success flag
 * and identifier type from the ResultScreen navigation arguments and the repositories from the
 * fragment's service locator. It also requires that the parent fragment's view model implement
 * StatusHost. If the parent's view model is not a StatusHost, creation fails with an
 * IllegalStateException.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status;

import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class ConfirmationResultViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final VerificationStatusFragment fragment;
    public final ResultScreen navArgs;

    public ConfirmationResultViewModelFactory(VerificationStatusFragment verificationStatusFragment, ResultScreen resultScreen) {
        // The fragment is the saved-state owner, and its arguments become the default state for
        // the SavedStateHandle.
        super(verificationStatusFragment, verificationStatusFragment.getArguments());
        this.fragment = verificationStatusFragment;
        this.navArgs = resultScreen;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // A null parent casts to null and then throws NullPointerException here, before the
        // explicit check below. A parent that is not a BaseFragment throws ClassCastException.
        BaseViewModel parentViewModel = ((BaseFragment) this.fragment.getParentFragment()).getViewModel();
        StatusHost statusHost = parentViewModel instanceof StatusHost ? (StatusHost) parentViewModel : null;
        if (statusHost != null) {
            CameraUseCases serviceLocator = this.fragment.getServiceLocator();
            ResultScreen resultScreen = this.navArgs;
            return new ConfirmationResultViewModel(statusHost, resultScreen.success, resultScreen.verificationType, serviceLocator.getCommonRepository(), serviceLocator.getDynamicRepository());
        }
        // The message names both classes so a misconfigured fragment host can be found quickly.
        throw new IllegalStateException(VerificationStatusFragment.class.getSimpleName() + " must be hosted by a fragment whose view model is a " + StatusHost.class.getSimpleName());
    }
}
