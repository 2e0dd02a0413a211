/*
 * Inflates the email entry layout, then finds its email field, footer, button, subtitle and title
 * with findViewById in a private constructor. An absent id leaves that field null instead of
 * failing, while a view of the wrong type under an id throws ClassCastException in the
 * constructor. inflate is the only way to build one.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;

/** Binding of the email entry screen (sns_fragment_verify_email). */
public final class SnsFragmentVerifyEmailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SNSTextInputEditText email;
    public final SNSCaptionTextView footer;
    public final SNSPrimaryButton primaryButton;
    public final SNSSubtitle2TextView subtitle;
    public final SNSH1TextView title;

    private SnsFragmentVerifyEmailBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.email = rootView.findViewById(R.id.sns_email);
        this.footer = rootView.findViewById(R.id.sns_footer);
        this.primaryButton = rootView.findViewById(R.id.sns_primary_button);
        this.subtitle = rootView.findViewById(R.id.sns_subtitle);
        this.title = rootView.findViewById(R.id.sns_title);
    }

    public static SnsFragmentVerifyEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout's root comes back, then added to parent only when
        // asked. parent must be non-null in that case, and the root must be a ConstraintLayout.
        View root = inflater.inflate(R.layout.sns_fragment_verify_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SnsFragmentVerifyEmailBinding((ConstraintLayout) root);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
