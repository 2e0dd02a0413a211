/*
 * Returns the ViewModelStore of the owner held in a Lazy. The first call resolves that Lazy, and
 * later calls reuse the resolved owner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy $ownerLazy;

    public ViewModelStoreProvider(Lazy ownerLazy) {
        super(0);
        this.$ownerLazy = ownerLazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast fails with ClassCastException if the Lazy yields another type.
        return ((ViewModelStoreOwner) this.$ownerLazy.getValue()).getViewModelStore();
    }
}
