/*
 * Returns the view-model store of the owner held in a Lazy. The first invocation forces that Lazy
 * to build the owner, and later ones reuse it.
 */
package com.ixrevan.sns.internal.features.presentation.support;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy ownerHolder;

    public ViewModelStoreProvider(Lazy arg) {
        super(0);
        this.ownerHolder = arg;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.ownerHolder.getValue()).getViewModelStore();
    }
}
