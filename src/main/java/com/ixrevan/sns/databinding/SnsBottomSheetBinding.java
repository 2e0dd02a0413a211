/*
 * Inflates the sheet's layout and resolves all eleven views at once. Each is fetched with
 * requireViewById, which throws IllegalArgumentException when the id is absent, so a layout
 * missing any of them fails inside inflate instead of leaving a null field. The root must be an
 * SNSBackgroundView or the cast throws.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBackgroundView;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView;
import com.ixrevan.sns.core.widget.SNSFileItemView;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the bank card upload screen (sns_bottom_sheet): a bottom sheet, header, two file
 * items, primary and secondary subtitles and captions, a scroll view and a primary button, rooted
 * in the background view.
 */
public final class SnsBottomSheetBinding implements ViewBinding {
    public final SNSBackgroundView rootView;
    public final SNSCommonBottomSheetView bottomSheet;
    public final SNSSubtitle2TextView subtitle;
    public final SNSCaptionTextView caption;
    public final SNSFileItemView fileItemFirst;
    public final SNSFileItemView fileItemSecond;
    public final SNSCaptionTextView captionSecondary;
    public final SNSPrimaryButton primaryButton;
    public final ScrollView scrollView;
    public final SNSSubtitle2TextView subtitleSecondary;
    /**
     * Taken from the sns_title id.
     */
    public final SNSH1TextView header;

    /**
     * Three pairs share a type: the file items, the subtitles and the captions. Swapping two of
     * them here or in inflate still compiles but binds the wrong views.
     */
    public SnsBottomSheetBinding(SNSBackgroundView rootView, SNSCommonBottomSheetView bottomSheet, SNSSubtitle2TextView subtitle, SNSCaptionTextView caption,
            SNSFileItemView fileItemFirst, SNSFileItemView fileItemSecond, SNSCaptionTextView captionSecondary, SNSPrimaryButton primaryButton, ScrollView scrollView,
            SNSSubtitle2TextView subtitleSecondary, SNSH1TextView header) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.subtitle = subtitle;
        this.caption = caption;
        this.fileItemFirst = fileItemFirst;
        this.fileItemSecond = fileItemSecond;
        this.captionSecondary = captionSecondary;
        this.primaryButton = primaryButton;
        this.scrollView = scrollView;
        this.subtitleSecondary = subtitleSecondary;
        this.header = header;
    }

    public static SnsBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the call returns the layout's root rather than
        // parent. It is added to parent afterwards only when asked, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.sns_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments follow the constructor order exactly; for example, sns_file_first goes to
        // fileItemFirst and sns_subtitle_secondary to subtitleSecondary.
        return new SnsBottomSheetBinding((SNSBackgroundView) root, root.requireViewById(R.id.sns_bottom_sheet), root.requireViewById(R.id.sns_subtitle),
                root.requireViewById(R.id.sns_caption), root.requireViewById(R.id.sns_file_first), root.requireViewById(R.id.sns_file_second),
                root.requireViewById(R.id.sns_caption_secondary), root.requireViewById(R.id.sns_primary_button), root.requireViewById(R.id.sns_scroll),
                root.requireViewById(R.id.sns_subtitle_secondary), root.requireViewById(R.id.sns_title));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
