/*
 * Function0 that returns the SelfieDocumentPickerFragment it was built with, the same instance on
 * every call. FragmentProviderLambda wraps it as an owner producer.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class FragmentOwnerLambda extends KotlinLambda implements Function0 {
    public final SelfieDocumentPickerFragment $this_activityViewModels;

    public FragmentOwnerLambda(SelfieDocumentPickerFragment selfieDocumentPickerFragment) {
        super(0);
        $this_activityViewModels = selfieDocumentPickerFragment;
    }

    @Override
    public final Object invoke() {
        return $this_activityViewModels;
    }
}
