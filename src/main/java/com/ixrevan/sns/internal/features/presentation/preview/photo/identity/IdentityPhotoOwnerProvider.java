/*
 * A zero-argument supplier that returns the IdentityPhotoFragment it captured, unchanged, every
 * time it is called.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import kotlin.jvm.functions.Function0;

import unnamed.Lambda;

public final class IdentityPhotoOwnerProvider extends Lambda implements Function0 {
    public final IdentityPhotoFragment fragment;

    public IdentityPhotoOwnerProvider(IdentityPhotoFragment identityPhotoFragment) {
        super(0);
        fragment = identityPhotoFragment;
    }

    @Override
    public final Object invoke() {
        return fragment;
    }
}
