/*
 * Holds a row made of a flag view, a checkbox and a text label inside a ConstraintLayout; the
 * constructor stores the references without looking up or null-checking them, and getRoot returns
 * the layout.
 */
package com.ixrevan.sns.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrevan.sns.core.widget.SNSCheckBox;
import com.ixrevan.sns.core.widget.SNSFlagView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

import androidx.viewbinding.ViewBinding;

public final class FlagCheckBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SNSFlagView flagView;
    public final SNSCheckBox checkBox;
    public final SNSSubtitle2TextView label;

    public FlagCheckBinding(ConstraintLayout rootView, SNSFlagView flagView, SNSCheckBox checkBox, SNSSubtitle2TextView label) {
        this.rootView = rootView;
        this.flagView = flagView;
        this.checkBox = checkBox;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
