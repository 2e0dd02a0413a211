package com.ixrevan.sns.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

public final class SubtitleBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final SNSSubtitle2TextView subtitle;

   /**
    * The bottom and top views are accepted but never stored, so only the root and subtitle are
    * reachable afterward.
    */
   public SubtitleBinding(ConstraintLayout rootView, View bottom, View top, SNSSubtitle2TextView subtitle) {
      this.rootView = rootView;
      this.subtitle = subtitle;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
