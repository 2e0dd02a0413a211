/*
 * Inflates the verification host layout and wraps its root FrameLayout as a view binding, adding
 * it to the given parent only when asked.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
   public final FrameLayout rootView;

   public FrameBinding(FrameLayout rootView) {
      this.rootView = rootView;
   }

   /** The verification host's frame (sns_fragment_verification_host), its screens' container. */
   public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(com.ixrevan.sns.R.layout.sns_fragment_verification_host, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // The cast requires the layout's top element to be a FrameLayout; any other root class
      // throws ClassCastException here.
      return new FrameBinding((FrameLayout) root);
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
