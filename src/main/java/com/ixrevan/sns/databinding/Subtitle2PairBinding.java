/*
 * Binds a layout whose root is itself a subtitle text view, together with a second one,
 * subtitle_secondary; getRoot returns the root view, and both are stored as the constructor
 * receives them.
 */
package com.ixrevan.sns.databinding;

import android.view.View;

import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

public final class Subtitle2PairBinding implements ViewBinding {
    public final SNSSubtitle2TextView rootView;
    public final SNSSubtitle2TextView subtitle_secondary;

    public Subtitle2PairBinding(SNSSubtitle2TextView rootView, SNSSubtitle2TextView subtitleSecondary) {
        this.rootView = rootView;
        this.subtitle_secondary = subtitleSecondary;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
