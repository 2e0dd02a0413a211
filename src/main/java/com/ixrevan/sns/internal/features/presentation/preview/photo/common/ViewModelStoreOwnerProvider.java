/*
 * Turns a FragmentProvider into a supplier of ViewModelStoreOwner by casting whatever fragment it
 * returns. The cast throws ClassCastException if that object is not a store owner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common;

import kotlin.jvm.functions.Function0;

import unnamed.Lambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreOwnerProvider extends Lambda implements Function0 {
    public final FragmentProvider provider;

    public ViewModelStoreOwnerProvider(FragmentProvider fragmentProvider) {
        super(0);
        provider = fragmentProvider;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) provider.invoke();
    }
}
