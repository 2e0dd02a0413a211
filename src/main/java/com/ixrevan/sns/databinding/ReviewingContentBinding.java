/*
 * Wraps a reviewing content layout after casting its root to SNSBackgroundConstraintLayout. bind
 * passes five ids in a fixed order to st3.u, continues only while each result is non-null, and
 * keeps just the title and subtitle together with the root. On the first null result it hands a
 * message to ErrorLogger.log and returns null instead of throwing, so a caller must check the
 * result before using it.
 */
package com.ixrevan.sns.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSProgressBarView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import unnamed.ErrorLogger;
import unnamed.st3;
import androidx.viewbinding.ViewBinding;

public final class ReviewingContentBinding implements ViewBinding {
   public final SNSBackgroundConstraintLayout rootView;
   public final SNSSubtitle2TextView subtitle;
   public final SNSH1TextView title;

   public ReviewingContentBinding(
      SNSBackgroundConstraintLayout rootView,
      SNSSubtitle2TextView subtitle,
      SNSH1TextView title
   ) {
      this.rootView = rootView;
      this.subtitle = subtitle;
      this.title = title;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }

   // Guidelines and progress bar are only required to be present in the layout.
   public static ReviewingContentBinding bind(View rootView) {
      // The root is cast before anything else, so a root of another class fails with
      // ClassCastException before any id is tried.
      SNSBackgroundConstraintLayout rootLayout = (SNSBackgroundConstraintLayout)rootView;
      int id = R.id.sns_guideline_end;
      Guideline guideline = (Guideline) st3.u(rootView, id);
      if (guideline != null) {
         id = R.id.sns_guideline_start;
         // The same local is reused for the start guideline; only whether the result is null
         // matters.
         guideline = (Guideline) st3.u(rootView, id);
         if (guideline != null) {
            id = R.id.sns_progress_bar;
            SNSProgressBarView progressBar = (SNSProgressBarView) st3.u(rootView, id);
            if (progressBar != null) {
               id = R.id.sns_reviewing_content_subtitle;
               SNSSubtitle2TextView subtitle = (SNSSubtitle2TextView) st3.u(rootView, id);
               if (subtitle != null) {
                  id = R.id.sns_reviewing_content_title;
                  SNSH1TextView title = (SNSH1TextView) st3.u(rootView, id);
                  if (title != null) {
                     return new ReviewingContentBinding(rootLayout, subtitle, title);
                  }
               }
            }
         }
      }
      // The message names the first id that yielded null, in the order end guideline, start
      // guideline, progress bar, subtitle, title.
      ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
   }
}
