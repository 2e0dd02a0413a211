package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.EidPinChangeCallback;

public final class MainPinChangeCallback implements EidPinChangeCallback {

    public final EidMainViewModel viewModel;

    /**
     * Keeps the view model that pin change results are sent to.
     */
    public MainPinChangeCallback(EidMainViewModel eidMainViewModel) {
        this.viewModel = eidMainViewModel;
    }
}
