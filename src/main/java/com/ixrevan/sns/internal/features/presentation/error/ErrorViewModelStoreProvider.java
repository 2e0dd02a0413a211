/*
 * Supplies the ViewModelStore of a lazily resolved owner, reading the Lazy on each call. The value
 * must be a non-null ViewModelStoreOwner, or the cast or the call fails.
 */
package com.ixrevan.sns.internal.features.presentation.error;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ErrorViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy lazy;

    public ErrorViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
    }
}
