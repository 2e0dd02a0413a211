/*
 * Builds a bare CoordinatorLayout in code, with no layout resource, sized to match its parent in
 * both directions, and wraps it as a view binding whose root is that layout.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorBinding implements ViewBinding {
   public final CoordinatorLayout rootView;

   public CoordinatorBinding(CoordinatorLayout rootView) {
      this.rootView = rootView;
   }

   public static CoordinatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      CoordinatorLayout root = new CoordinatorLayout(inflater.getContext());
      root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Unlike the resource-inflating bindings, this accepts a null parent; the new layout is then
      // returned unattached.
      if (attachToParent && parent != null) parent.addView(root);
      return new CoordinatorBinding(root);
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
