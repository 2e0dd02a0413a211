package com.ixrevan.sns.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.RootViewProvider;

/**
 * Binding with only a ConstraintLayout root and no child views.
 */
public final class ConstraintBinding implements RootViewProvider {
    public final ConstraintLayout rootView;

    public ConstraintBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
