package com.ixrevan.sns.internal.features.presentation.restrictions;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.common.AppHost;
import com.ixrevan.sns.internal.core.common.BundleUtils;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.InitialStateResponse;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel;

import unnamed.AbstractSavedStateViewModelFactory;
import unnamed.SavedStateHandle;
import unnamed.ViewModel;

/**
 * Builds RestrictionsViewModel from the fragment's arguments and shared dependencies.
 */
public final class RestrictionsViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final CameraUseCases domain;
    public final Bundle savedState;
    public final AppHost host;
    public final String restrictionCode;

    public RestrictionsViewModelFactory(RestrictionsFragment restrictionsFragment, CameraUseCases cameraUseCases, Bundle bundle, AppHost appHost, String str) {
        super(restrictionsFragment, bundle);
        this.domain = cameraUseCases;
        this.savedState = bundle;
        this.host = appHost;
        this.restrictionCode = str;
    }

    @Override
    public final ViewModel create(String str, Class cls, SavedStateHandle savedStateHandle) {

        Bundle bundle = this.savedState;
        // The initial state is optional; without a bundle or that key the view model receives
        // null.
        InitialStateResponse initialState = bundle != null ? (InitialStateResponse) BundleUtils.getParcelableCompat(bundle, "arg_initial_state", InitialStateResponse.class, null) : null;

        // Casting host to SNSAppActivity fails for any other host, and the shared app view model
        // comes from that activity.
        return new RestrictionsViewModel(initialState, this.domain.settings, (CommonRepository) this.domain.commonRepository.getValue(), (DynamicRepository) this.domain.dynamicRepository.getValue(), new RestrictionsLoader((CommonRepository) this.domain.commonRepository.getValue()), (SNSAppViewModel) ((SNSAppActivity) this.host).viewModelLazy.getValue(), new RestrictionCodeHolder(this.restrictionCode));
    }
}
