/*
 * Saved-state view-model factory for the verification step. It keeps the identifier type, the
 * auto-send flag and a locator of repositories. On create it builds an
 * SNSVerificationStepViewModel wired with two applicant-repository use cases, a common-data use
 * case, the common and dynamic repositories, the saved state handle and the countdown values.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;
import com.ixrevan.sns.internal.features.domain.ApplicantFetchUseCase;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.IdentifierCodeUseCase;

public final class VerificationViewModelFactory extends AbstractSavedStateViewModelFactory {

    /**
     * Passed unchanged to every view model this factory builds.
     */
    public final boolean autoSend;
    public final ValidationIdentifierType identifierType;
    public final CameraUseCases serviceLocator;

    public VerificationViewModelFactory(VerificationPresenter verificationPresenter, ValidationIdentifierType validationIdentifierType, boolean z10, CameraUseCases cameraUseCases, Bundle bundle) {
        // The presenter serves as the saved-state registry owner, and the bundle supplies default
        // arguments for each SavedStateHandle.
        super(verificationPresenter, bundle);
        this.identifierType = validationIdentifierType;
        this.autoSend = z10;
        this.serviceLocator = cameraUseCases;
    }

    /**
     * Ignores key and modelClass and always returns the verification view model, cast unchecked to
     * T; a request for another class surfaces only where the caller uses the result.
     */
    @Override // androidx.lifecycle.AbstractSavedStateViewModelFactory
    protected final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        // Use cases are created fresh on every call, but the repositories come from the locator's
        // lazy values, so they are shared.
        return (T) new SNSVerificationStepViewModel(this.identifierType, this.autoSend,
                new IdentifierCodeUseCase(this.serviceLocator.getApplicantRepository$trading()),
                new ApplicantFetchUseCase(this.serviceLocator.getApplicantRepository$trading()),
                new CommonDataUseCase(this.serviceLocator.getCommonRepository(), this.serviceLocator.getDynamicRepository()),
                this.serviceLocator.getCommonRepository(), this.serviceLocator.getDynamicRepository(), handle,
                this.serviceLocator.getCountdownValues());
    }
}
