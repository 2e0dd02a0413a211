package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.ixrevan.sns.core.widget.SNSBackgroundView;
import com.ixrevan.sns.core.widget.SNSDividerWithTextView;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSImageView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSecondaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a screen with a header, image, frame, two subtitles, a divider with text and primary
 * and secondary buttons, rooted in the background view.
 */
public final class DividerBinding implements ViewBinding {
    public final SNSBackgroundView rootView;
    public final FrameLayout frame;
    public final SNSImageView image;
    public final SNSPrimaryButton primary_button;
    public final SNSSecondaryButton secondary_button;
    public final SNSSubtitle2TextView subtitle;
    public final SNSSubtitle2TextView subtitle_secondary;
    public final SNSDividerWithTextView divider;
    public final SNSH1TextView header;

    public DividerBinding(SNSBackgroundView rootView, FrameLayout frame, SNSImageView image, SNSPrimaryButton primaryButton, SNSSecondaryButton secondaryButton,
            SNSSubtitle2TextView subtitle, SNSSubtitle2TextView subtitleSecondary, SNSDividerWithTextView divider, SNSH1TextView header) {
        this.rootView = rootView;
        this.frame = frame;
        this.image = image;
        this.primary_button = primaryButton;
        this.secondary_button = secondaryButton;
        this.subtitle = subtitle;
        this.subtitle_secondary = subtitleSecondary;
        this.divider = divider;
        this.header = header;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
