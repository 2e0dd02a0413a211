/*
 * No-argument function that returns the PhotoCaptureFragment it was built with, so the fragment
 * can be handed out on demand.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;

public final class FragmentProvider extends AbstractLambda implements Function0 {
    public final PhotoCaptureFragment fragment;

    public FragmentProvider(PhotoCaptureFragment photoCaptureFragment) {
        super(0);
        fragment = photoCaptureFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
