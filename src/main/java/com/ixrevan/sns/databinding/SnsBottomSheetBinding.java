package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView;
import com.ixrevan.sns.core.widget.SNSFileItemView;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

/**
 * Binding of the bank card upload screen (sns_bottom_sheet): its texts, the two file slots, the
 * button and the sheet its warnings show in.
 */
public final class SnsBottomSheetBinding implements ViewBinding {
    public final View rootView;
    public final ScrollView scrollView;
    public final SNSH1TextView header;
    public final SNSSubtitle2TextView subtitleSecondary;
    public final SNSSubtitle1TextView subtitle;
    public final SNSFileItemView fileItemFirst;
    public final SNSFileItemView fileItemSecond;
    public final SNSCaptionTextView captionSecondary;
    public final SNSCaptionTextView caption;
    public final SNSPrimaryButton primaryButton;
    public final SNSCommonBottomSheetView bottomSheet;

    private SnsBottomSheetBinding(View rootView) {
        this.rootView = rootView;
        this.scrollView = rootView.requireViewById(R.id.sns_scroll);
        this.header = rootView.requireViewById(R.id.sns_title);
        this.subtitleSecondary = rootView.requireViewById(R.id.sns_subtitle_secondary);
        this.subtitle = rootView.requireViewById(R.id.sns_subtitle);
        this.fileItemFirst = rootView.requireViewById(R.id.sns_file_first);
        this.fileItemSecond = rootView.requireViewById(R.id.sns_file_second);
        this.captionSecondary = rootView.requireViewById(R.id.sns_caption_secondary);
        this.caption = rootView.requireViewById(R.id.sns_caption);
        this.primaryButton = rootView.requireViewById(R.id.sns_primary_button);
        this.bottomSheet = rootView.requireViewById(R.id.sns_bottom_sheet);
    }

    public static SnsBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SnsBottomSheetBinding(inflater.inflate(R.layout.sns_bottom_sheet, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
