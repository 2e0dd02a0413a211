/*
 * Calls SelfiePreviewGetter and casts its result to ViewModelStoreOwner, giving the lazy store and
 * extras getters the fragment as their owner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelStoreOwner;

public final class SelfieOwnerGetter extends Lambda implements Function0 {
    public final SelfiePreviewGetter getter;

    public SelfieOwnerGetter(SelfiePreviewGetter selfiePreviewGetter) {
        super(0);
        this.getter = selfiePreviewGetter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A result that is not a ViewModelStoreOwner throws ClassCastException here.
        return (ViewModelStoreOwner) this.getter.invoke();
    }
}
