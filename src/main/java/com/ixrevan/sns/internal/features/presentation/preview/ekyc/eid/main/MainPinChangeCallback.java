/*
 * Forwards each PIN-change callback from the library to the matching EidMainViewModel method and
 * adds no logic of its own. A failed change goes to the view model's onFailed handler, which is
 * the same handler the start and unblock callbacks use.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import de.authada.library.api.SecretWrong;

import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.EidPinChangeCallback;

public final class MainPinChangeCallback implements EidPinChangeCallback {

    public final EidMainViewModel viewModel;

    public MainPinChangeCallback(EidMainViewModel eidMainViewModel) {
        this.viewModel = eidMainViewModel;
    }

    @Override
    public void onPinChanged() {
        viewModel.onPinChanged();
    }

    @Override
    public void onPinWrong(SecretWrong triesLeft) {
        // The SecretWrong value is handed on unchanged for the view model to interpret.
        viewModel.onPinWrong(triesLeft);
    }

    @Override
    public void onCanRequired() {
        viewModel.onCanRequired();
    }

    @Override
    public void onCanWrong() {
        viewModel.onCanWrong();
    }

    @Override
    public void onPinBlocked() {
        viewModel.onPinBlocked();
    }

    @Override
    public void onPinChangeFailed(Throwable error) {
        // Library failures are not thrown here; they all reach the view model through onFailed.
        viewModel.onFailed(error);
    }
}
