/*
 * A fragment result listener that sends each delivered result, with its key string and bundle, to
 * one of two static handlers on IdentityPhotoFragment. The handler is chosen by the kind byte
 * fixed at construction.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class BundleResultListener implements FragmentResultListener {

    // Selects which fragment handler the result is forwarded to
    public final byte kind;
    public final IdentityPhotoFragment fragment;

    public BundleResultListener(IdentityPhotoFragment identityPhotoFragment, byte kind) {
        this.kind = kind;
        fragment = identityPhotoFragment;
    }

    @Override
    public final void onFragmentResult(String string, Bundle bundle) {
        // Kind 0 goes to handlePrimaryResult. Every other value, not only 1, goes to
        // handleSecondaryResult.
        switch (kind) {
            case 0:
                IdentityPhotoFragment.handlePrimaryResult(fragment, string, bundle);
                return;
            default:
                IdentityPhotoFragment.handleSecondaryResult(fragment, string, bundle);
                return;
        }
    }
}
