/*
 * Relays unblock results to EidMainViewModel: success goes to onUnblocked, a wrong PUK to
 * onPukWrong, and failures to the shared onFailed handler.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import de.authada.library.api.unblock.UnblockerCallback;

public final class MainUnblockerCallback implements UnblockerCallback {

    public final EidMainViewModel viewModel;

    public MainUnblockerCallback(EidMainViewModel eidMainViewModel) {
        this.viewModel = eidMainViewModel;
    }

    @Override
    public void onUnblocked() {
        viewModel.onUnblocked();
    }

    @Override
    public void onPukWrong() {
        viewModel.onPukWrong();
    }

    @Override
    public void onUnblockFailed(Throwable error) {
        viewModel.onFailed(error);
    }
}
