/*
 * Adapts an IdentityPhotoOwnerProvider into a ViewModelStoreOwner supplier by casting the fragment
 * it returns. The cast throws ClassCastException if that object is not a store owner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import kotlin.jvm.functions.Function0;

import unnamed.Lambda;
import unnamed.ViewModelStoreOwner;

public final class IdentityStoreOwnerProvider extends Lambda implements Function0 {
    public final IdentityPhotoOwnerProvider provider;

    public IdentityStoreOwnerProvider(IdentityPhotoOwnerProvider identityPhotoOwnerProvider) {
        super(0);
        provider = identityPhotoOwnerProvider;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) provider.invoke();
    }
}
