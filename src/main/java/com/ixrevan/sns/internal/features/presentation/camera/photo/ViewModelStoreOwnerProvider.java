/*
 * Adapts a FragmentProvider into a supplier of a ViewModelStoreOwner by casting whatever the
 * provider returns.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreOwnerProvider extends AbstractLambda implements Function0 {
    public final FragmentProvider provider;

    public ViewModelStoreOwnerProvider(FragmentProvider fragmentProvider) {
        super(0);
        provider = fragmentProvider;
    }

    @Override
    public final Object invoke() {
        // Throws ClassCastException if the provided fragment is not a ViewModelStoreOwner.
        return (ViewModelStoreOwner) provider.invoke();
    }
}
