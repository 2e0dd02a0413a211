/*
 * Inflates the sns_bottom_sheet_files layout and collects its child views into one holder whose
 * public fields give callers direct access. The static inflate method builds the view tree,
 * attaches it to the parent if asked, looks up each child by id and passes all of them to the
 * constructor. getRoot returns the top view, which must be the layout's root SNSBackgroundView.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixrevan.sns.core.widget.SNSBackgroundView;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView;
import com.ixrevan.sns.core.widget.SNSFileItemView;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSLinkButton;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;

public final class BottomSheetFilesBinding implements ViewBinding {
   public final SNSBackgroundView rootView;
   public final SNSLinkButton linkButton;
   public final SNSSubtitle1TextView subtitle;
   public final LinearLayout listContainer;
   public final SNSFileItemView firstFile;
   public final SNSFileItemView secondFile;
   public final SNSCaptionTextView caption;
   public final FrameLayout frame;
   public final SNSCommonBottomSheetView bottomSheet;
   public final SNSPrimaryButton primaryButton;
   public final ScrollView scrollView;
   public final SNSSubtitle2TextView subtitle2;
   public final SNSH1TextView title;

   public BottomSheetFilesBinding(
      SNSBackgroundView rootView,
      SNSLinkButton linkButton,
      SNSSubtitle1TextView subtitle,
      LinearLayout listContainer,
      SNSFileItemView firstFile,
      SNSFileItemView secondFile,
      SNSCaptionTextView caption,
      FrameLayout frame,
      SNSCommonBottomSheetView bottomSheet,
      SNSPrimaryButton primaryButton,
      ScrollView scrollView,
      SNSSubtitle2TextView subtitle2,
      SNSH1TextView title
   ) {
      this.rootView = rootView;
      this.linkButton = linkButton;
      this.subtitle = subtitle;
      this.listContainer = listContainer;
      this.firstFile = firstFile;
      this.secondFile = secondFile;
      this.caption = caption;
      this.frame = frame;
      this.bottomSheet = bottomSheet;
      this.primaryButton = primaryButton;
      this.scrollView = scrollView;
      this.subtitle2 = subtitle2;
      this.title = title;
   }

   /**
    * When attachToParent is true, parent must be non-null, because addView is called on it without
    * a check; when it is false, parent only lets the inflater build matching layout parameters and
    * may be null.
    */
   public static BottomSheetFilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false and adding the view afterwards makes inflate return the
      // layout's own root; with true it would return the parent instead, and the cast to
      // SNSBackgroundView below would fail.
      View root = inflater.inflate(R.layout.sns_bottom_sheet_files, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // None of the lookups is checked, so an id missing from the layout leaves its field null
      // instead of failing here; the cast of root needs the layout's top element to be an
      // SNSBackgroundView, or a ClassCastException is thrown.
      return new BottomSheetFilesBinding((SNSBackgroundView) root, root.findViewById(R.id.sns_link_button), root.findViewById(R.id.sns_subtitle),
         root.findViewById(R.id.sns_list), root.findViewById(R.id.sns_first_file), root.findViewById(R.id.sns_second_file),
         root.findViewById(R.id.sns_caption), root.findViewById(R.id.sns_frame), root.findViewById(R.id.sns_bottom_sheet),
         root.findViewById(R.id.sns_primary_button), root.findViewById(R.id.sns_scroll), root.findViewById(R.id.sns_subtitle2),
         root.findViewById(R.id.sns_title));
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
