/*
 * Returns the ViewModelStore of the owner held in a Lazy, resolving the owner on first use, which
 * ties the view model's lifetime to that owner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreGetter extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public ViewModelStoreGetter(Lazy lazy) {
        super(0);
        this.ownerLazy = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
    }
}
