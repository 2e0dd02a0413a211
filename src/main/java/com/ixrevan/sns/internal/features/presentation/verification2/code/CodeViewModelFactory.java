package com.ixrevan.sns.internal.features.presentation.verification2.code;

import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.core.presentation.base.HasViewModel;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInputNavigation;
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository;
import com.ixrevan.sns.internal.features.data.repository.common.SettingsRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.ApplicantFetchUseCase;
import com.ixrevan.sns.internal.features.domain.ApplicantStatusUseCase;

import unnamed.AbstractSavedStateFactory;
import unnamed.CreationExtras;
import unnamed.FragmentErrors;
import unnamed.KotlinClasses;
import unnamed.ViewModelInstance;

/**
 * This builds the code presenter, which requires that the parent fragment's view model act as the
 * code host.
 */
public final class CodeViewModelFactory extends AbstractSavedStateFactory {
    public final OtpInputFragment fragment;
    public final CodeInputNavigation navigation;

    public CodeViewModelFactory(OtpInputFragment otpInputFragment, CodeInputNavigation codeInputNavigation) {
        // The fragment's arguments seed the saved state.
        super(otpInputFragment, otpInputFragment.getArguments());
        this.fragment = otpInputFragment;
        this.navigation = codeInputNavigation;
    }

    @Override // unnamed.AbstractSavedStateFactory
    public final ViewModelInstance create(String key, Class modelClass, CreationExtras handle) {
        // This cast fails when the parent fragment is missing or does not implement HasViewModel.
        BaseViewModel parentViewModel = ((HasViewModel) this.fragment.getParentFragment()).getViewModel$idensic_mobile_sdk_aar_defaultRelease();
        CodeViewModelHost codeViewModelHost = parentViewModel instanceof CodeViewModelHost ? (CodeViewModelHost) parentViewModel : null;
        if (codeViewModelHost != null) {
            CameraUseCases serviceLocator = this.fragment.getServiceLocator$idensic_mobile_sdk_aar_defaultRelease();
            CodeInputNavigation navigation = this.navigation;
            String identifier = navigation.identifier;
            ValidationIdentifierType verificationType = navigation.verificationType;
            // Both use cases share the repository from the same lazy value.
            ApplicantStatusUseCase applicantStatusUseCase = new ApplicantStatusUseCase((ApplicantRepository) serviceLocator.pendingActionsRepository.getValue());
            ApplicantFetchUseCase applicantFetchUseCase = new ApplicantFetchUseCase((ApplicantRepository) serviceLocator.pendingActionsRepository.getValue());
            return new CodeVerificationPresenter(codeViewModelHost, identifier, verificationType, applicantStatusUseCase, applicantFetchUseCase, (SettingsRepository) serviceLocator.settingsRepository.getValue(), (DynamicRepository) serviceLocator.dynamicRepository.getValue());
        }
        // The parent fragment's view model does not host this screen
        FragmentErrors.wrongParent(KotlinClasses.of(OtpInputFragment.class).getName(), KotlinClasses.of(CodeViewModelHost.class).getName());
        return null;
    }
}
