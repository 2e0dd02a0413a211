/*
 * Saved-state factory that builds a RestrictionsViewModel for RestrictionsFragment. It reads the
 * initial RestrictionResponse from the bundle and pulls settings and repositories from
 * CameraUseCases. It also takes the host activity's view model and wraps the restriction code for
 * analytics.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.common.AppListener;
import com.ixrevan.sns.internal.core.common.BundleUtils;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class RestrictionsViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final CameraUseCases domain;
    /**
     * May be null, and then the view model starts with no initial state.
     */
    public final Bundle savedState;
    public final AppListener host;
    public final String restrictionCode;

    public RestrictionsViewModelFactory(RestrictionsFragment restrictionsFragment, CameraUseCases cameraUseCases, Bundle bundle, AppListener appHost, String str) {
        super(restrictionsFragment, bundle);
        this.domain = cameraUseCases;
        this.savedState = bundle;
        this.host = appHost;
        this.restrictionCode = str;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {

        Bundle bundle = this.savedState;
        // Reads the parcelable under "arg_initial_state" as a RestrictionResponse; a null bundle
        // gives null.
        RestrictionResponse initialState = bundle != null ? (RestrictionResponse) BundleUtils.getParcelableCompat(bundle, "arg_initial_state", RestrictionResponse.class, null) : null;

        // host must be an SNSAppActivity, or the cast throws ClassCastException. Each create
        // builds a new RestrictionsLoader over the common repository and a new
        // RestrictionCodeHolder. The key, class and SavedStateHandle arguments go unused.
        return new RestrictionsViewModel(initialState, this.domain.getSettings(), this.domain.getCommonRepository(), this.domain.getDynamicRepository(), new RestrictionsLoader(this.domain.getCommonRepository()), ((SNSAppActivity) this.host).getViewModel(), new RestrictionCodeHolder(this.restrictionCode));
    }
}
