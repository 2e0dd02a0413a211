/*
 * Adapts EidAuthCallback to EidMainViewModel: each callback passes its argument, if it has one,
 * unchanged to the matching view-model method, and the class keeps no state of its own.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.EidAuthCallback;

import de.authada.library.api.SecretWrong;

public final class EidListener implements EidAuthCallback {

    public final EidMainViewModel delegate;

    public EidListener(EidMainViewModel eidMainViewModel) {
        this.delegate = eidMainViewModel;
    }

    @Override
    public void onAuthenticated() {
        delegate.onAuthenticated();
    }

    @Override
    public void onPinWrong(SecretWrong triesLeft) {
        delegate.onPinWrong(triesLeft);
    }

    @Override
    public void onCanRequired() {
        delegate.onCanRequired();
    }

    @Override
    public void onCanWrong() {
        delegate.onCanWrong();
    }

    @Override
    public void onPinBlocked() {
        delegate.onPinBlocked();
    }

    @Override
    public void onAuthenticationFailed(Throwable error) {
        // The one renamed route: authentication failures reach the view model as onFailed with the
        // same Throwable.
        delegate.onFailed(error);
    }
}
