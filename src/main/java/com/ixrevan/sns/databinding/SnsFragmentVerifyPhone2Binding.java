/*
 * Holds the phone entry screen's views as final fields. The caller finds every view and hands it
 * in, so the binding never inflates a layout or searches for a view. The constructor keeps each
 * view as given, and getRoot returns the ConstraintLayout, which a host attaches or uses as its
 * content view.
 */
package com.ixrevan.sns.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;

/**
 * Binding of the phone entry screen (sns_fragment_verify_phone2); PhoneVerificationFragment looks
 * its views up itself.
 */
public final class SnsFragmentVerifyPhone2Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SNSCaptionTextView footer;
    public final SNSTextInputEditText phoneId;
    public final SNSPrimaryButton primaryButton;
    public final SNSSubtitle2TextView subtitle;
    public final SNSH1TextView title;

    /**
     * Arguments go by position and nothing is checked, so a null passed in stays null in its
     * field.
     */
    public SnsFragmentVerifyPhone2Binding(ConstraintLayout rootView, SNSCaptionTextView footer, SNSTextInputEditText phoneId, SNSPrimaryButton primaryButton, SNSSubtitle2TextView subtitle, SNSH1TextView title) {
        this.rootView = rootView;
        this.footer = footer;
        this.phoneId = phoneId;
        this.primaryButton = primaryButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
