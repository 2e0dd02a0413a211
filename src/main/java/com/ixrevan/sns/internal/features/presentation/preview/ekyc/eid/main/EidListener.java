package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.EidAuthCallback;

/**
 * Auth callback bound to the view model it forwards to.
 */
public final class EidListener implements EidAuthCallback {

    public final EidMainViewModel delegate;

    public EidListener(EidMainViewModel eidMainViewModel) {
        this.delegate = eidMainViewModel;
    }
}
