/*
 * Creates the EidMainViewModel for EidMainFragment through the saved-state factory. The argument
 * bundle serves as default state for the SavedStateHandle and also supplies the mobile token, URL,
 * certificate PEM and confirmation id. Each of these is null when the bundle or its key is
 * missing. The confirmation id goes only into a new EidErrorReporter built with the same
 * CameraUseCases. The other three values go straight to the view model, along with the common and
 * dynamic repositories from those dependencies.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.domain.ekyc.EidErrorReporter;

public final class EidMainViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Bundle arguments;

    public final CameraUseCases dependencies;

    public EidMainViewModelFactory(EidMainFragment eidMainFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        super(eidMainFragment, bundle);
        this.dependencies = cameraUseCases;
        this.arguments = bundle;
    }

    @Override
    protected final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        String mobileToken;
        String url;
        String certificatePem;
        String confirmationId;
        Bundle bundle = this.arguments;
        if (bundle != null) {
            // getString with a null default yields null for an absent key, the same result as a
            // null bundle.
            mobileToken = bundle.getString("eid_mobile_token", null);
        } else {
            mobileToken = null;
        }
        Bundle bundle2 = this.arguments;
        if (bundle2 != null) {
            url = bundle2.getString("eid_url", null);
        } else {
            url = null;
        }
        Bundle bundle3 = this.arguments;
        if (bundle3 != null) {
            certificatePem = bundle3.getString("eid_certificate_pem", null);
        } else {
            certificatePem = null;
        }
        Bundle bundle4 = this.arguments;
        if (bundle4 != null) {
            confirmationId = bundle4.getString("ekyc_confirmation_id", null);
        } else {
            confirmationId = null;
        }
        // A fresh reporter is built each time create runs, tied to that one view model.
        EidErrorReporter eidErrorReporter = new EidErrorReporter(confirmationId, this.dependencies);
        return new EidMainViewModel(mobileToken, url, certificatePem, eidErrorReporter, handle, this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository());
    }
}
