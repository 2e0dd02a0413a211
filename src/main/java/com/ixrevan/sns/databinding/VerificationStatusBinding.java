/*
 * Inflates the verification result layout and finds its icon, comment and button by id, keeping
 * the root as a LinearLayout. The public constructor also lets a caller build the binding from
 * views it already holds. inflate is the path that reads the layout itself.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;

/**
 * Binding of the verification result screen (sns_fragment_verification_status): its icon, comment
 * and button.
 */
public final class VerificationStatusBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView statusIcon;
    public final TextView statusComment;
    public final SNSPrimaryButton primaryButton;

    public VerificationStatusBinding(LinearLayout rootView, ImageView statusIcon, TextView statusComment, SNSPrimaryButton primaryButton) {
        this.rootView = rootView;
        this.statusIcon = statusIcon;
        this.statusComment = statusComment;
        this.primaryButton = primaryButton;
    }

    public static VerificationStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false still uses the parent for the root's layout params. The root is
        // added by hand only when asked, and parent must be non-null then.
        View root = inflater.inflate(R.layout.sns_fragment_verification_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root to be a LinearLayout, or it throws ClassCastException.
        // findViewById returns null for a missing id, so unlike requireViewById a missing view
        // leaves a null field here instead of failing.
        return new VerificationStatusBinding((LinearLayout) root, root.findViewById(R.id.sns_status_icon),
                root.findViewById(R.id.sns_status_comment), root.findViewById(R.id.sns_primary_button));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
