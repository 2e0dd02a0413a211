package com.ixrevan.sns.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Root-only binding over a CoordinatorLayout.
 */
public final class CoordinatorBinding implements ViewBinding {
   public final CoordinatorLayout rootView;

   public CoordinatorBinding(CoordinatorLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
