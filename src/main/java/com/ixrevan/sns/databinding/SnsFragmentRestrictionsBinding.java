/*
 * Keeps the views handed to the constructor as they are, under an SNSBackgroundConstraintLayout
 * root. There is no inflate or bind, so nothing here finds or checks the views, and any may be
 * null.
 */
package com.ixrevan.sns.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;
import com.ixrevan.sns.core.widget.SNSH2TextView;
import com.ixrevan.sns.core.widget.SNSImageView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

/**
 * Binding for the restrictions screen (sns_fragment_restrictions): its icon, title, subtitle and button.
 */
public final class SnsFragmentRestrictionsBinding implements ViewBinding {
    public final SNSBackgroundConstraintLayout rootView;
    public final SNSImageView snsErrorIcon;
    public final SNSSubtitle2TextView snsErrorSubtitle;
    public final SNSH2TextView snsErrorTitle;
    public final SNSPrimaryButton snsPrimaryButton;

    /**
     * Subtitle comes before title in the parameters. Their types differ, so a call that swaps them
     * does not compile.
     */
    public SnsFragmentRestrictionsBinding(SNSBackgroundConstraintLayout rootView, SNSImageView snsErrorIcon,
                                          SNSSubtitle2TextView snsErrorSubtitle, SNSH2TextView snsErrorTitle,
                                          SNSPrimaryButton snsPrimaryButton) {
        this.rootView = rootView;
        this.snsErrorIcon = snsErrorIcon;
        this.snsErrorSubtitle = snsErrorSubtitle;
        this.snsErrorTitle = snsErrorTitle;
        this.snsPrimaryButton = snsPrimaryButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
