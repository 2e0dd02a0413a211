/*
 * A no-argument function that returns the SelfiePreviewFragment captured at construction, so
 * SelfieOwnerGetter reaches the fragment only when it is invoked.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SelfiePreviewGetter extends Lambda implements Function0 {
    public final SelfiePreviewFragment preview;

    public SelfiePreviewGetter(SelfiePreviewFragment selfiePreviewFragment) {
        super(0);
        this.preview = selfiePreviewFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.preview;
    }
}
