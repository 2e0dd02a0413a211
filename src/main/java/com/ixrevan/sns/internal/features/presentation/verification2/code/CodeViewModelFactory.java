/*
 * Saved-state view-model factory for the OTP input fragment, with the fragment as registry owner
 * and its arguments as defaults. On create it builds a CodeVerificationPresenter wired to the
 * parent fragment's view model as host, plus the navigation's identifier and verification type. It
 * also passes two applicant-repository use cases and the common and dynamic repositories from the
 * fragment's locator.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInputNavigation;
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.ApplicantFetchUseCase;
import com.ixrevan.sns.internal.features.domain.IdentifierCodeUseCase;

public final class CodeViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final OtpInputFragment fragment;
    public final CodeInputNavigation navigation;

    public CodeViewModelFactory(OtpInputFragment otpInputFragment, CodeInputNavigation codeInputNavigation) {
        super(otpInputFragment, otpInputFragment.getArguments());
        this.fragment = otpInputFragment;
        this.navigation = codeInputNavigation;
    }

    /**
     * key and modelClass are ignored; every successful request yields a CodeVerificationPresenter.
     */
    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // The parent fragment must be a BaseFragmentCompanion, or this throws ClassCastException;
        // a null parent passes the cast but then throws NullPointerException on getViewModel.
        BaseViewModel parentViewModel = ((BaseFragmentCompanion) this.fragment.getParentFragment()).getViewModel();
        CodeViewModelHost codeViewModelHost = parentViewModel instanceof CodeViewModelHost ? (CodeViewModelHost) parentViewModel : null;
        if (codeViewModelHost != null) {
            CameraUseCases serviceLocator = this.fragment.getServiceLocator();
            CodeInputNavigation navigation = this.navigation;
            String identifier = navigation.getIdentifier();
            ValidationIdentifierType verificationType = navigation.getVerificationType();
            // Each create call builds new use cases over the locator's applicant repository.
            IdentifierCodeUseCase applicantStatusUseCase = new IdentifierCodeUseCase(serviceLocator.getApplicantRepository$trading());
            ApplicantFetchUseCase applicantFetchUseCase = new ApplicantFetchUseCase(serviceLocator.getApplicantRepository$trading());
            return new CodeVerificationPresenter(codeViewModelHost, identifier, verificationType, applicantStatusUseCase, applicantFetchUseCase, serviceLocator.getCommonRepository(), serviceLocator.getDynamicRepository());
        }
        // The parent fragment's view model does not host this screen
        throw new IllegalStateException(OtpInputFragment.class.getName() + " must be hosted by a fragment whose view model is a " + CodeViewModelHost.class.getName());
    }
}
