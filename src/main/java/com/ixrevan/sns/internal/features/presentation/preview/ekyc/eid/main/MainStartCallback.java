/*
 * Relays the library's start results to EidMainViewModel, sending success to onStarted and failure
 * to onFailed. It also keeps the mobile token, the URL and the view model's navigator, all
 * captured once in the constructor.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import de.authada.library.api.authentication.StartCallback;

public final class MainStartCallback implements StartCallback {

    public final EidMainViewModel viewModel;

    public final String mobileToken;

    public final String url;

    public final StartCallbackImpl navigator;

    public MainStartCallback(EidMainViewModel eidMainViewModel, String mobileToken, String url) {
        this.viewModel = eidMainViewModel;
        this.mobileToken = mobileToken;
        this.url = url;
        // The navigator is read once here, so this field keeps that reference even if the view
        // model later returns another.
        this.navigator = eidMainViewModel.getNavigator();
    }

    @Override
    public void onStarted() {
        viewModel.onStarted();
    }

    @Override
    public void onStartFailed(Throwable error) {
        viewModel.onFailed(error);
    }
}
