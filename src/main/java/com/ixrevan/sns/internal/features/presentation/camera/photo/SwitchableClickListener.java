/*
 * One click-listener class serving two actions of PhotoCaptureFragment, chosen by a kind byte set
 * at construction.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import android.view.View;

public final class SwitchableClickListener implements View.OnClickListener {
    public final byte i;
    public final PhotoCaptureFragment fragment;

    public SwitchableClickListener(PhotoCaptureFragment component, byte kind) {
        i = kind;
        this.fragment = component;
    }

    @Override public final void onClick(View view) {
        switch (i) {
            case 0:
                PhotoCaptureFragment.onPrimaryClick(this.fragment, view);
                return;
            // Kind 0 goes to onPrimaryClick; every other value, not just 1, goes to
            // onSecondaryClick.
            default:
                PhotoCaptureFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
