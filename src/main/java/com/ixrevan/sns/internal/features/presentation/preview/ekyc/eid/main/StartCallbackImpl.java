/*
 * A StartCallback that keeps the EidMainViewModel it receives in delegate and declares no methods
 * of its own.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import de.authada.library.api.authentication.StartCallback;

public final class StartCallbackImpl implements StartCallback {
    public final EidMainViewModel delegate;

    public StartCallbackImpl(EidMainViewModel eidMainViewModel) {
        this.delegate = eidMainViewModel;
    }
}
