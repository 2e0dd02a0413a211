/*
 * Inflates the video ident's phone entry layout and finds its title, subtitle, phone field and
 * button by id, failing at once if any of them is missing. The constructor is private, so the
 * static inflate is the only way in. It always inflates unattached and attaches afterwards if
 * asked, and getRoot hands back the inflated root.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;

/**
 * Binding of the video ident's phone entry (sns_fragment_video_ident_enter_phone); the phone input
 * (sns_phone) is looked up by the phone screen part itself.
 */
public final class SnsFragmentVideoIdentEnterPhoneBinding implements ViewBinding {
    public final View rootView;
    public final SNSH1TextView title;
    public final SNSSubtitle2TextView subtitle;
    public final SNSTextInputEditText phoneIdInput;
    public final SNSPrimaryButton primaryButton;

    /**
     * requireViewById throws IllegalArgumentException when an id is absent, so a layout missing
     * any of these four views fails here instead of leaving a null field.
     */
    private SnsFragmentVideoIdentEnterPhoneBinding(View rootView) {
        this.rootView = rootView;
        this.title = rootView.requireViewById(R.id.sns_title);
        this.subtitle = rootView.requireViewById(R.id.sns_subtitle);
        this.phoneIdInput = rootView.requireViewById(R.id.sns_phone_id);
        this.primaryButton = rootView.requireViewById(R.id.sns_primary_button);
    }

    public static SnsFragmentVideoIdentEnterPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root the parent's layout params without adding
        // it. attachToParent alone decides whether it is added, and parent must be non-null when
        // that is true.
        View root = inflater.inflate(R.layout.sns_fragment_video_ident_enter_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SnsFragmentVideoIdentEnterPhoneBinding(root);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
