package com.ixrevan.sns.internal.features.presentation.verification2.email;

import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.internal.core.domain.ServiceLocator;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;

import unnamed.AbstractSavedStateFactory;
import unnamed.ClassReferences;
import unnamed.CreateExtensions;
import unnamed.SavedStateHandle;
import unnamed.ViewModel;

/**
 * Builds EmailViewModel with the parent fragment's view model as its EmailHost and repositories
 * from the fragment's ServiceLocator.
 */
public final class EmailViewModelFactory extends AbstractSavedStateFactory {
    public final EmailVerificationFragment fragment;

    public EmailViewModelFactory(EmailVerificationFragment emailVerificationFragment) {
        super(emailVerificationFragment, emailVerificationFragment.getArguments());
        this.fragment = emailVerificationFragment;
    }

    @Override
    public final ViewModel create(String str, Class cls, SavedStateHandle savedStateHandle) {
        // Assumes the fragment is nested in a BaseFragment parent. A missing parent throws a
        // ClassCastException or NullPointerException before the EmailHost check runs.
        BaseViewModel parentViewModel = ((BaseFragment) this.fragment.getParentFragment())
                .getViewModel$idensic_mobile_sdk_aar_defaultRelease();
        EmailHost emailHost = (EmailHost) (!(parentViewModel instanceof EmailHost) ? null : parentViewModel);
        if (emailHost != null) {
            ServiceLocator serviceLocator = this.fragment.getServiceLocator$idensic_mobile_sdk_aar_defaultRelease();
            return new EmailViewModel(emailHost, serviceLocator.dependencyHolder, (CommonRepository) serviceLocator.commonRepository.getValue(), (DynamicRepository) serviceLocator.dynamicRepository.getValue());
        }
        // Reports that no EmailHost parent was found. The null return is reached only if this call
        // does not throw.
        CreateExtensions.throwMissingParent(ClassReferences.of(EmailVerificationFragment.class).getName(), ClassReferences.of(EmailHost.class).getName());
        return null;
    }
}
