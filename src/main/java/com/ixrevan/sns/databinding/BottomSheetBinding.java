package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.ScrollView;

import com.ixrevan.sns.core.widget.SNSBackgroundView;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView;
import com.ixrevan.sns.core.widget.SNSFileItemView;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a screen with a bottom sheet, header, two file items, primary and secondary
 * subtitles and captions, a scroll view and a primary button, rooted in the background view.
 */
public final class BottomSheetBinding implements ViewBinding {
    public final SNSBackgroundView rootView;
    public final SNSCommonBottomSheetView bottom_sheet;
    public final SNSSubtitle2TextView subtitle;
    public final SNSCaptionTextView caption;
    public final SNSFileItemView file_item_first;
    public final SNSFileItemView file_item_second;
    public final SNSCaptionTextView caption_secondary;
    public final SNSPrimaryButton primary_button;
    public final ScrollView scroll_view;
    public final SNSSubtitle2TextView subtitle_secondary;
    public final SNSH1TextView header;

    public BottomSheetBinding(SNSBackgroundView rootView, SNSCommonBottomSheetView bottomSheet, SNSSubtitle2TextView subtitle, SNSCaptionTextView caption,
            SNSFileItemView fileItemFirst, SNSFileItemView fileItemSecond, SNSCaptionTextView captionSecondary, SNSPrimaryButton primaryButton, ScrollView scrollView,
            SNSSubtitle2TextView subtitleSecondary, SNSH1TextView header) {
        this.rootView = rootView;
        this.bottom_sheet = bottomSheet;
        this.subtitle = subtitle;
        this.caption = caption;
        this.file_item_first = fileItemFirst;
        this.file_item_second = fileItemSecond;
        this.caption_secondary = captionSecondary;
        this.primary_button = primaryButton;
        this.scroll_view = scrollView;
        this.subtitle_secondary = subtitleSecondary;
        this.header = header;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
