package com.ixrevan.sns.internal.features.presentation.verification;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository;
import com.ixrevan.sns.internal.features.data.repository.common.SettingsRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.ApplicantFetchUseCase;
import com.ixrevan.sns.internal.features.domain.ApplicantStatusUseCase;
import com.ixrevan.sns.internal.features.domain.ConfigurationUseCase;
import com.ixrevan.sns.internal.features.domain.PhoneNumberResolver;

import java.util.Map;

import unnamed.AbstractSavedStateFactory;
import unnamed.CreationExtras;
import unnamed.ViewModelInstance;

/**
 * This factory builds the verification view model from the service locator, using the identifier
 * type and auto-send flag fixed at construction.
 */
public final class VerificationViewModelFactory extends AbstractSavedStateFactory {

    public final boolean autoSend;
    public final ValidationIdentifierType identifierType;
    public final CameraUseCases serviceLocator;

    public VerificationViewModelFactory(VerificationPresenter verificationPresenter, ValidationIdentifierType validationIdentifierType, boolean z10, CameraUseCases cameraUseCases, Bundle bundle) {
        super(verificationPresenter, bundle);
        this.identifierType = validationIdentifierType;
        this.autoSend = z10;
        this.serviceLocator = cameraUseCases;
    }

    @Override // unnamed.AbstractSavedStateFactory
    public final ViewModelInstance create(String key, Class modelClass, CreationExtras handle) {
        // Use cases are created fresh on every call, but the repositories come from the locator's
        // lazy values, so they are shared. The same creation extras go both to the store-owner
        // provider and to the view model itself.
        return new VerificationViewModel(this.identifierType, this.autoSend,
                new ConfigurationUseCase((SettingsRepository) this.serviceLocator.settingsRepository.getValue(), (DynamicRepository) this.serviceLocator.dynamicRepository.getValue()),
                new ApplicantStatusUseCase((ApplicantRepository) this.serviceLocator.pendingActionsRepository.getValue()),
                new ViewModelStoreOwnerProvider(handle, (Map) this.serviceLocator.repositories.getValue()),
                new ApplicantFetchUseCase((ApplicantRepository) this.serviceLocator.pendingActionsRepository.getValue()),
                (SettingsRepository) this.serviceLocator.settingsRepository.getValue(),
                (DynamicRepository) this.serviceLocator.dynamicRepository.getValue(), handle, this.serviceLocator.appAnalytics,
                new PhoneNumberResolver());
    }
}
