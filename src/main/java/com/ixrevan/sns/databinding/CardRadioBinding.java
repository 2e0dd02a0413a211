/*
 * Binds a card row with a flag image, a radio button, a title and a subtitle in a
 * ConstraintLayout. bind checks five children in order, keeps four of them and fails on the first
 * one that is missing; getRoot returns the layout.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBodyTextView;
import com.ixrevan.sns.core.widget.SNSCardRadioButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardRadioBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView flag;
    public final SNSCardRadioButton radioButton;
    public final SNSSubtitle2TextView subtitle;
    public final SNSBodyTextView title;

    public CardRadioBinding(ConstraintLayout rootView, ImageView flag, SNSCardRadioButton radioButton, SNSSubtitle2TextView subtitle, SNSBodyTextView title) {
        this.rootView = rootView;
        this.flag = flag;
        this.radioButton = radioButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * The sns_image child, a ShapeableImageView, must be present but is not stored. view must be a
     * ConstraintLayout, because it is cast when every lookup succeeds.
     */
    public static CardRadioBinding bind(View view) {
        // Holds the id currently looked up, so a missing view can be reported
        int id = R.id.sns_flag;
        ImageView flag = (ImageView) ViewBindings.findChildViewById(view, id);
        if (flag != null) {
            id = R.id.sns_image;
            if ((ShapeableImageView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.sns_radio_button;
                SNSCardRadioButton radioButton = (SNSCardRadioButton) ViewBindings.findChildViewById(view, id);
                if (radioButton != null) {
                    id = R.id.sns_subtitle;
                    SNSSubtitle2TextView subtitle = (SNSSubtitle2TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitle != null) {
                        id = R.id.sns_title;
                        SNSBodyTextView title = (SNSBodyTextView) ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            return new CardRadioBinding((ConstraintLayout) view, flag, radioButton, subtitle, title);
                        }
                    }
                }
            }
        }
        // Every null lookup falls through to here, and because id was updated before each lookup,
        // the message names the missing child: if the flag and image exist but the radio button
        // does not, id is sns_radio_button when this runs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
