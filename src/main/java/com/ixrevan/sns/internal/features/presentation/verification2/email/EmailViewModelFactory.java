/*
 * Builds the EmailViewModel for the email verification fragment and passes the fragment's
 * arguments as the default saved state. create takes the parent fragment's view model, requires it
 * to implement EmailHost, and combines it with the common and dynamic repositories from the
 * fragment's service locator.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class EmailViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final EmailVerificationFragment fragment;

    public EmailViewModelFactory(EmailVerificationFragment emailVerificationFragment) {
        super(emailVerificationFragment, emailVerificationFragment.getArguments());
        this.fragment = emailVerificationFragment;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // The parent fragment must be a BaseFragment. A parent of another type fails at this cast,
        // and a missing parent fails at the call, both before the host check runs.
        BaseViewModel parentViewModel = ((BaseFragment) this.fragment.getParentFragment()).getViewModel();
        // A parent view model that is not an EmailHost becomes null, so the IllegalStateException
        // below is thrown.
        EmailHost emailHost = (EmailHost) (!(parentViewModel instanceof EmailHost) ? null : parentViewModel);
        if (emailHost != null) {
            CameraUseCases serviceLocator = this.fragment.getServiceLocator();
            return new EmailViewModel(emailHost, serviceLocator.getCommonRepository(), serviceLocator.getDynamicRepository());
        }
        throw new IllegalStateException(EmailVerificationFragment.class.getName() + " must be hosted by a fragment whose view model is a " + EmailHost.class.getName());
    }
}
