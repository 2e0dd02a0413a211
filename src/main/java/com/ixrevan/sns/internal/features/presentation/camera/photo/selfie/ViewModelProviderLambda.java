/*
 * Function0 that returns the SelfieCaptureFragment held in its field, the same instance on each
 * call. OwnerProviderLambda wraps it to get a ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class ViewModelProviderLambda extends KotlinLambda implements Function0 {
    public final SelfieCaptureFragment viewModel;

    public ViewModelProviderLambda(SelfieCaptureFragment selfieCaptureFragment) {
        super(0);
        viewModel = selfieCaptureFragment;
    }

    @Override
    public final Object invoke() {
        return viewModel;
    }
}
