/*
 * Saved-state ViewModel factory for OtpInputViewModel. It binds to the fragment and its argument
 * bundle, and builds the view model from those arguments, the SavedStateHandle and two
 * repositories taken from CameraUseCases.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class OtpViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Bundle $args;
    public final CameraUseCases dependencies;

    public OtpViewModelFactory(OtpInputFragment otpInputFragment, Bundle bundle, CameraUseCases cameraUseCases) {
        // The same bundle serves as the default saved-state args and as the args handed to the
        // view model.
        super(otpInputFragment, bundle);
        this.$args = bundle;
        this.dependencies = cameraUseCases;
    }

    /**
     * key and modelClass are not consulted, so every request yields an OtpInputViewModel.
     */
    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // The repositories are read from the locator on every create call, not at factory
        // construction.
        return new OtpInputViewModel(this.$args, savedStateHandle, this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository());
    }
}
