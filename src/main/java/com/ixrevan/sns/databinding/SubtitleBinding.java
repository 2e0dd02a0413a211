/*
 * Builds, in code rather than from a resource, a ConstraintLayout holding one row made of a
 * divider, an SNSSubtitle2TextView and a second divider. The binding exposes those three row
 * children and the root.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

public final class SubtitleBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final View startDivider;
   public final View endDivider;
   public final SNSSubtitle2TextView subtitle;

   public SubtitleBinding(ConstraintLayout rootView, View startDivider, View endDivider, SNSSubtitle2TextView subtitle) {
      this.rootView = rootView;
      this.startDivider = startDivider;
      this.endDivider = endDivider;
      this.subtitle = subtitle;
   }

   /** A line, the subtitle and a line, side by side. */
   public static SubtitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      ConstraintLayout root = new ConstraintLayout(inflater.getContext());
      // A LinearLayout is horizontal by default, which places the three children side by side.
      LinearLayout row = new LinearLayout(inflater.getContext());
      View startDivider = new View(inflater.getContext());
      View endDivider = new View(inflater.getContext());
      SNSSubtitle2TextView subtitle = new SNSSubtitle2TextView(inflater.getContext());
      // Each divider is 1 pixel tall, has zero width and weight 1, so the two share equally the
      // width the subtitle leaves free; in a 300-pixel row with a 100-pixel subtitle, each divider
      // gets 100 pixels.
      row.addView(startDivider, new LinearLayout.LayoutParams(0, 1, 1f));
      row.addView(subtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      row.addView(endDivider, new LinearLayout.LayoutParams(0, 1, 1f));
      root.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // A null parent is skipped, leaving the root unattached.
      if (attachToParent && parent != null) parent.addView(root);
      return new SubtitleBinding(root, startDivider, endDivider, subtitle);
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
