package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;

import unnamed.CompositeCallbacks;
import unnamed.Reflection;
import unnamed.SavedStateHandle;
import unnamed.ViewModel;
import unnamed.ViewModelFactory;

public final class PhoneVerificationViewModelFactory extends ViewModelFactory {
    public final PhoneVerificationFragment fragment;

    public PhoneVerificationViewModelFactory(PhoneVerificationFragment phoneVerificationFragment) {
        super(phoneVerificationFragment, phoneVerificationFragment.getArguments());
        this.fragment = phoneVerificationFragment;
    }

    @Override
    public final ViewModel create(String str, Class cls, SavedStateHandle savedStateHandle) {
        // Casts the parent fragment to BaseFragmentCompanion, so a parent of any other type fails
        // with ClassCastException.
        BaseViewModel viewModel = ((BaseFragmentCompanion) this.fragment.getParentFragment()).getViewModel$idensic_mobile_sdk_aar_defaultRelease();
        if (!(viewModel instanceof PhoneAction)) {
            viewModel = null;
        }
        PhoneAction phoneAction = (PhoneAction) viewModel;
        if (phoneAction != null) {
            CameraUseCases serviceLocator = this.fragment.getServiceLocator$idensic_mobile_sdk_aar_defaultRelease();
            return new PhoneVerificationViewModel(phoneAction, new CommonDataUseCase((CommonRepository) serviceLocator.commonRepository.getValue(), (DynamicRepository) serviceLocator.dynamicRepository.getValue()), serviceLocator.extensionsRepository, (CommonRepository) serviceLocator.commonRepository.getValue(), (DynamicRepository) serviceLocator.dynamicRepository.getValue(), savedStateHandle);
        }
        CompositeCallbacks.throwMissingParent(Reflection.classOf(PhoneVerificationFragment.class).getName(), Reflection.classOf(PhoneAction.class).getName());
        return null;
    }
}
