/*
 * Keeps the views of the reusable ID's email state: the input layout, the edit text inside it, a
 * subtitle and a title. All of them are passed in by the caller, and getRoot returns the container
 * they live in. Nothing here reads or validates the entered value.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

/** Binding for the reusable ID's email layout, its root the container it was inflated into. */
public final class SnsSumsubidStateEmailBinding implements ViewBinding {
    public final ViewGroup root;
    public final com.ixrevan.sns.core.widget.SNSTextInputLayout tilValue;
    public final com.ixrevan.sns.core.widget.SNSTextInputEditText etValue;
    public final com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvSubtitle;
    public final com.ixrevan.sns.core.widget.SNSH1TextView tvTitle;

    /**
     * tilValue is the layout and etValue the field inside it. They come second and third, and
     * nothing checks that each lands in its own slot.
     */
    public SnsSumsubidStateEmailBinding(ViewGroup root, com.ixrevan.sns.core.widget.SNSTextInputLayout tilValue, com.ixrevan.sns.core.widget.SNSTextInputEditText etValue, com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvSubtitle, com.ixrevan.sns.core.widget.SNSH1TextView tvTitle) {
        this.root = root;
        this.tilValue = tilValue;
        this.etValue = etValue;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
