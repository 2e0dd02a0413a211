package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Root-only binding whose root is a FrameLayout.
 */
public final class FrameBinding implements ViewBinding {
   public final FrameLayout rootView;

   public FrameBinding(FrameLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
