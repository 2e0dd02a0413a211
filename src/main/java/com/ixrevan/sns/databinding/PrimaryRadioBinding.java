/*
 * Holds a screen with an icon, a title, a subtitle and body text, a radio group for choices and a
 * primary button, all on a background container that getRoot returns. The constructor stores each
 * reference as passed, without checks.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;
import com.ixrevan.sns.core.widget.SNSBodyTextView;
import com.ixrevan.sns.core.widget.SNSH2TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

public final class PrimaryRadioBinding implements ViewBinding {
    public final SNSBackgroundConstraintLayout rootView;
    public final SNSBodyTextView body;
    public final ImageView icon;
    public final SNSPrimaryButton primary_button;
    public final RadioGroup radio_group;
    public final SNSSubtitle2TextView subtitle;
    public final SNSH2TextView title;

    /**
     * Arguments follow the order in which the fields are declared, so the root comes first and the
     * title last.
     */
    public PrimaryRadioBinding(SNSBackgroundConstraintLayout rootView, SNSBodyTextView body, ImageView icon, SNSPrimaryButton primaryButton, RadioGroup radioGroup,
            SNSSubtitle2TextView subtitle, SNSH2TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.icon = icon;
        this.primary_button = primaryButton;
        this.radio_group = radioGroup;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
