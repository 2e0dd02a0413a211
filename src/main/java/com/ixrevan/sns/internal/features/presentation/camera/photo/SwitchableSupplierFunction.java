/*
 * Zero-argument function that asks PhotoCaptureFragment for one of two values, chosen by the kind
 * byte fixed at construction.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.jvm.functions.Function0;

public final class SwitchableSupplierFunction implements Function0 {
    public final PhotoCaptureFragment pivot;
    public final byte i;

    public SwitchableSupplierFunction(PhotoCaptureFragment edge, byte kind) {
        i = kind;
        this.pivot = edge;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                return PhotoCaptureFragment.resolvePrimary(this.pivot);
            // Only kind 0 calls resolvePrimary; all other values fall through to resolveSecondary.
            default:
                return PhotoCaptureFragment.resolveSecondary(this.pivot);
        }
    }
}
