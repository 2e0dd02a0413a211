/*
 * A saved-state factory that builds ErrorScreenViewModel from the fragment arguments and the app's
 * dependencies. The create method reads the error, the document type and the request key from the
 * arguments Bundle. It takes the settings and repositories from CameraUseCases and the closure
 * handler from the SNSAppActivity's view model. Without an AppListener it throws
 * IllegalStateException.
 */
package com.ixrevan.sns.internal.features.presentation.error;

import android.os.BaseBundle;
import android.os.Bundle;

import com.ixrevan.sns.internal.core.common.AppListener;
import com.ixrevan.sns.internal.core.common.BundleUtils;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.features.data.model.common.ErrorModel;
import com.ixrevan.sns.internal.features.data.model.common.ErrorResult;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.presentation.main.ErrorClosureHandler;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class ErrorViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final CameraUseCases domain;

    public final AppListener activity;

    /**
     * May be null. Every read below checks it and falls back to a default.
     */
    public final Bundle arguments;

    public ErrorViewModelFactory(ErrorViewModel errorViewModel, CameraUseCases cameraUseCases, AppListener appListener, Bundle bundle) {
        super(errorViewModel, bundle);
        this.domain = cameraUseCases;
        this.activity = appListener;
        this.arguments = bundle;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        AppListener activity = this.activity;
        String noRequestKey = null;
        if (activity != null) {
            // The AppListener is expected to be an SNSAppActivity, and any other implementation
            // fails this cast.
            ErrorClosureHandler handler = ((SNSAppActivity) activity).getViewModel().getErrorClosureHandler();
            Bundle bundle = this.arguments;
            ErrorModel errorModel;
            // A null bundle or a null arg_error value gives a new ErrorResult, which the view
            // model shows as OopsFatalScreen.
            if (bundle == null
                    || (errorModel = (ErrorModel) BundleUtils.getParcelableCompat(bundle, "arg_error", ErrorModel.class, null)) == null) {
                errorModel = new ErrorResult();
            }
            BaseBundle bundle2 = this.arguments;
            String string;
            // A missing document type becomes TYPE_UNKNOWN. For example, arguments without
            // arg_iddocsettype give TYPE_UNKNOWN.
            if (bundle2 == null || (string = bundle2.getString("arg_iddocsettype")) == null) {
                string = "TYPE_UNKNOWN";
            }
            BaseBundle bundle3 = this.arguments;
            // The request key has no default. A null bundle or an absent entry leaves it null.
            String requestKey = bundle3 != null ? bundle3.getString("arg_request_key") : noRequestKey;
            CameraUseCases domain = this.domain;
            CoreDomainSettings settings = domain.getSettings();
            CommonRepository commonRepository = domain.getCommonRepository();
            // The dynamic repository comes from the same CameraUseCases as the settings and the
            // common repository.
            DynamicRepository dynamicRepository = this.domain.getDynamicRepository();
            return new ErrorScreenViewModel(errorModel, string, requestKey, handler, settings, commonRepository, dynamicRepository);
        }
        throw new IllegalStateException("SNSErrorFragment requires appListener for ErrorController");
    }
}
