/*
 * A zero-argument supplier that hands back the PhotoPreviewF it captured, unchanged, on every
 * call, so the fragment can be obtained lazily.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common;

import kotlin.jvm.functions.Function0;

import unnamed.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final PhotoPreviewF fragment;

    public FragmentProvider(PhotoPreviewF photoPreviewF) {
        super(0);
        fragment = photoPreviewF;
    }

    @Override
    public final Object invoke() {
        return fragment;
    }
}
