/*
 * Keeps a section's root, icon and title exactly as passed to the constructor. There is no inflate
 * or bind here, so nothing looks up or checks these views, and any may be null.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;

/** Binding for a list section: its icon and heading. */
public final class SectionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView icon;
    public final SNSSubtitle1TextView title;

    public SectionBinding(LinearLayout rootView, ImageView icon, SNSSubtitle1TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
