/*
 * Wraps an already built SNSBackgroundConstraintLayout as a view binding; the constructor stores
 * it and getRoot returns that same instance.
 */
package com.ixrevan.sns.databinding;

import android.view.View;

import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class BackgroundConstraintBinding implements ViewBinding {
   public final SNSBackgroundConstraintLayout rootView;

   public BackgroundConstraintBinding(SNSBackgroundConstraintLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
