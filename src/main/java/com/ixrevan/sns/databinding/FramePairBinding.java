/*
 * Binds a FrameLayout root together with a second FrameLayout, secondary_frame; getRoot returns
 * only the root, and the constructor stores both as given.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FramePairBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout secondary_frame;

    public FramePairBinding(FrameLayout rootView, FrameLayout secondaryFrame) {
        this.rootView = rootView;
        this.secondary_frame = secondaryFrame;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
