/*
 * Holds the views of an intro layout on a background container: an icon, a title and a subtitle.
 * The constructor only stores the references given to it, and getRoot returns the background
 * layout, so callers reach the children through the public fields.
 */
package com.ixrevan.sns.databinding;

import android.view.View;

import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;
import com.ixrevan.sns.core.widget.SNSH2TextView;
import com.ixrevan.sns.core.widget.SNSImageView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

public final class BackgroundIntroBinding implements ViewBinding {
    public final SNSBackgroundConstraintLayout rootView;
    public final SNSImageView icon;
    public final SNSSubtitle2TextView subtitle;
    public final SNSH2TextView title;

    public BackgroundIntroBinding(SNSBackgroundConstraintLayout rootView, SNSImageView icon, SNSSubtitle2TextView subtitle, SNSH2TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
