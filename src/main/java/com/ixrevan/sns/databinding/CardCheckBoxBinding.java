/*
 * Binds a card row made of a checkbox, a title and a subtitle inside a ConstraintLayout. bind
 * looks up each child by id in a fixed order and builds the binding only when all of them are
 * found; the constructor just stores the references.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBodyTextView;
import com.ixrevan.sns.core.widget.SNSCardCheckBox;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardCheckBoxBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SNSCardCheckBox checkBox;
    public final SNSSubtitle2TextView subtitle;
    public final SNSBodyTextView title;

    public CardCheckBoxBinding(ConstraintLayout rootView, SNSCardCheckBox checkBox, SNSSubtitle2TextView subtitle, SNSBodyTextView title) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Requires view to be a ConstraintLayout, since it is cast once every lookup succeeds. The
     * sns_flag child must exist for binding to succeed, but it is not kept in any field.
     */
    public static CardCheckBoxBinding bind(View view) {
        // Holds the id currently looked up, so a missing view can be reported
        int id = R.id.sns_checkbox;
        SNSCardCheckBox checkBox = (SNSCardCheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.sns_flag;
            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.sns_subtitle;
                SNSSubtitle2TextView subtitle = (SNSSubtitle2TextView) ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    id = R.id.sns_title;
                    SNSBodyTextView title = (SNSBodyTextView) ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        return new CardCheckBoxBinding((ConstraintLayout) view, checkBox, subtitle, title);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that lookup's id, so the
        // message names the first missing view: for example, a missing title reports the sns_title
        // resource after the three earlier lookups passed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
