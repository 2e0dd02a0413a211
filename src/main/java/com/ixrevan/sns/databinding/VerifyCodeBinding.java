/*
 * Inflates the code entry layout and finds its title, subtitle, pin view, error text and resend
 * button, exposing them as final fields. inflate is the way in that reads the layout, and the
 * constructor also accepts views found elsewhere. getRoot returns the LinearLayout root.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.pincode.SNSPinView;

/**
 * Binding of the code screen (sns_fragment_verify_code): title, subtitle, the pin, its error and the
 * resend button.
 */
public final class VerifyCodeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final SNSPinView pinView;
    public final TextView errorView;
    public final TextView resendButton;

    public VerifyCodeBinding(LinearLayout rootView, TextView title, TextView subtitle, SNSPinView pinView, TextView errorView, TextView resendButton) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.pinView = pinView;
        this.errorView = errorView;
        this.resendButton = resendButton;
    }

    /**
     * The root is inflated unattached and added to the parent only when attachToParent is true,
     * which needs a non-null parent.
     */
    public static VerifyCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sns_fragment_verify_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Field names differ from their ids: pinView is sns_pin_code, errorView is sns_pin_error
        // and resendButton is sns_resend_verification_code. findViewById gives null for a missing
        // id, and the root must be a LinearLayout for the cast.
        return new VerifyCodeBinding((LinearLayout) root, root.findViewById(R.id.sns_title), root.findViewById(R.id.sns_subtitle),
                root.findViewById(R.id.sns_pin_code), root.findViewById(R.id.sns_pin_error), root.findViewById(R.id.sns_resend_verification_code));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
