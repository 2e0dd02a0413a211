/*
 * Keeps a title row's root LinearLayout with its title and subtitle, all passed in by the caller.
 * getRoot returns the row so it can be added to its parent.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

/** Binding for a list's title row: title and subtitle. */
public final class TitleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SNSSubtitle2TextView subtitle;
    public final SNSH1TextView title;

    /**
     * Mind the order: subtitle is the second argument and title the third.
     */
    public TitleBinding(LinearLayout rootView, SNSSubtitle2TextView subtitle, SNSH1TextView title) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
