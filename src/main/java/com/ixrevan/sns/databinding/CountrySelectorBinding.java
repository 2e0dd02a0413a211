/*
 * Holds the views of a country selection screen on a background container: a header, a subtitle, a
 * label, a caption, a country selector, a radio group and a primary button. Every field is final
 * and is set once by the constructor from the references passed in, and getRoot returns the
 * background layout.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.RadioGroup;

import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSCountrySelectorView;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

public final class CountrySelectorBinding implements ViewBinding {
    public final SNSBackgroundConstraintLayout rootView;
    public final SNSPrimaryButton primary_button;
    public final SNSCountrySelectorView country_selector;
    public final SNSSubtitle1TextView label;
    public final SNSSubtitle2TextView subtitle;
    public final SNSCaptionTextView caption;
    public final RadioGroup radio_group;
    public final SNSH1TextView header;

    /**
     * Arguments follow the order in which the fields are declared, with the root first and the
     * header last; each one is stored as passed, including null.
     */
    public CountrySelectorBinding(SNSBackgroundConstraintLayout rootView, SNSPrimaryButton primaryButton, SNSCountrySelectorView countrySelector, SNSSubtitle1TextView label,
            SNSSubtitle2TextView subtitle, SNSCaptionTextView caption, RadioGroup radioGroup, SNSH1TextView header) {
        this.rootView = rootView;
        this.primary_button = primaryButton;
        this.country_selector = countrySelector;
        this.label = label;
        this.subtitle = subtitle;
        this.caption = caption;
        this.radio_group = radioGroup;
        this.header = header;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
