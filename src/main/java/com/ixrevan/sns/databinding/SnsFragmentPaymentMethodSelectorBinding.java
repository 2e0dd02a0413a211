/*
 * Inflates the payment method selector and resolves its title, section, radio group and continue
 * button with requireViewById, which throws IllegalArgumentException for a missing id. The
 * constructor is private, so inflate is the only way to get an instance, and the root is kept as a
 * plain View with no cast.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

/**
 * Binding of the payment method selector (sns_fragment_payment_method_selector): its title, section
 * header, the methods' radio group and the continue button.
 */
public final class SnsFragmentPaymentMethodSelectorBinding implements ViewBinding {
    public final View rootView;
    public final SNSH1TextView snsTitle;
    public final SNSSubtitle2TextView snsSection;
    public final RadioGroup snsRadiogroup;
    public final SNSPrimaryButton snsContinue;

    private SnsFragmentPaymentMethodSelectorBinding(View rootView) {
        this.rootView = rootView;
        // The generic result is cast to the field's type, so a view of another type under this id
        // throws ClassCastException here.
        this.snsTitle = rootView.requireViewById(R.id.sns_title);
        this.snsSection = rootView.requireViewById(R.id.sns_section);
        this.snsRadiogroup = rootView.requireViewById(R.id.sns_radiogroup);
        this.snsContinue = rootView.requireViewById(R.id.sns_continue);
    }

    public static SnsFragmentPaymentMethodSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflate returns the layout's root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.sns_fragment_payment_method_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SnsFragmentPaymentMethodSelectorBinding(root);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
