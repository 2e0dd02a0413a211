/*
 * Keeps the geolocation screen's views exactly as passed to the constructor. No inflate or lookup
 * happens here, so each field is whatever the caller gives, null included, and getRoot returns the
 * first argument unchanged.
 */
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
 * Binding for the geolocation screen (sns_fragment_geo): a header, image, frame, two subtitles,
 * a divider with text and primary and secondary buttons, rooted in the background view.
 */
public final class SnsFragmentGeoBinding implements ViewBinding {
    public final SNSBackgroundView rootView;
    public final FrameLayout frame;
    public final SNSImageView image;
    public final SNSPrimaryButton primaryButton;
    public final SNSSecondaryButton secondaryButton;
    public final SNSSubtitle2TextView subtitle;
    public final SNSSubtitle2TextView subtitleSecondary;
    public final SNSDividerWithTextView divider;
    public final SNSH1TextView header;

    /**
     * subtitle and subtitleSecondary share a type, so passing them in the wrong order still
     * compiles but swaps the two texts.
     */
    public SnsFragmentGeoBinding(SNSBackgroundView rootView, FrameLayout frame, SNSImageView image, SNSPrimaryButton primaryButton, SNSSecondaryButton secondaryButton,
            SNSSubtitle2TextView subtitle, SNSSubtitle2TextView subtitleSecondary, SNSDividerWithTextView divider, SNSH1TextView header) {
        this.rootView = rootView;
        this.frame = frame;
        this.image = image;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.subtitle = subtitle;
        this.subtitleSecondary = subtitleSecondary;
        this.divider = divider;
        this.header = header;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
