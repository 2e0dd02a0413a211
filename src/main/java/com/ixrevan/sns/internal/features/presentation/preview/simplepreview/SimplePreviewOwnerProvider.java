/*
 * Zero-argument function that returns the SimplePreviewFragment it was given, the same instance on
 * every call, with no lookup or copy.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SimplePreviewOwnerProvider extends Lambda implements Function0 {
    public final SimplePreviewFragment $owner;

    public SimplePreviewOwnerProvider(SimplePreviewFragment owner) {
        // An arity of 0 matches the Function0 contract.
        super(0);
        this.$owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SimplePreviewFragment fragment = this.$owner;
        return fragment;
    }
}
