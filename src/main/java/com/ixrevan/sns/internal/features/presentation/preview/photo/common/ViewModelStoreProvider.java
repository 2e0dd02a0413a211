/*
 * Resolves the lazily held ViewModelStoreOwner on each call and returns its ViewModelStore. The
 * lazy value is cast to the owner type first.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common;

import kotlin.jvm.functions.Function0;

import unnamed.Lambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy owner;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        owner = lazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
    }
}
