/*
 * Zero-argument function used for the preview fragment's lazy providers. It dispatches on a type
 * tag to one of seven fragment helpers: store owner, view-model factory, store, creation extras,
 * fragment, state and screen.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function0;

public final class MrtdLazyDispatcher implements Function0 {
    public final byte type;
    public final MrtdPreviewFragment fragment;

    public MrtdLazyDispatcher(MrtdPreviewFragment mrtdPreviewFragment, byte type) {
        this.type = type;
        this.fragment = mrtdPreviewFragment;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        MrtdPreviewFragment mrtdPreviewFragment = this.fragment;
        // Tags 0 through 5 map to the helpers in the order listed. Any value from 6 upward, or a
        // negative one, falls to the screen provider, so renumbering tags means updating every
        // place that builds a dispatcher.
        switch (type) {
            case 0:
                return MrtdPreviewFragment.provideStoreOwner$lambda$0(mrtdPreviewFragment);
            case 1:
                return MrtdPreviewFragment.provideViewModelFactory$lambda$2(mrtdPreviewFragment);
            case 2:
                return MrtdPreviewFragment.provideStore$lambda$1(mrtdPreviewFragment);
            case 3:
                return MrtdPreviewFragment.provideCreationExtras$lambda$1(mrtdPreviewFragment);
            case 4:
                return MrtdPreviewFragment.provideFragment$lambda$2(mrtdPreviewFragment);
            case 5:
                return MrtdPreviewFragment.provideState$lambda$0(mrtdPreviewFragment);
            default:
                return MrtdPreviewFragment.provideScreen$lambda$1(mrtdPreviewFragment);
        }
    }
}
