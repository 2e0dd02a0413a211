/*
 * Returns the ViewModelStore of the owner held in lazyOwner, reading the lazy value on each
 * invoke().
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy lazyOwner;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        // The owner must be a ViewModelStoreOwner, otherwise this cast throws ClassCastException.
        return ((ViewModelStoreOwner) this.lazyOwner.getValue()).getViewModelStore();
    }
}
