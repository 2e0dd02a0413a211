/*
 * Acts as a two-argument function reference to SnsSumsubidStateNodataBinding.inflate. It inflates
 * the no-data layout into a parent that must be given, then finds the subtitle and the title by
 * ID. A missing view throws NullPointerException naming its resource. The subtitle is checked
 * before the title.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.databinding.SnsSumsubidStateNodataBinding;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.viewbinding.ViewBindings;

public final class NoDataBinder extends FunctionReferenceImpl implements Function2 {

    public static final NoDataBinder INSTANCE = new NoDataBinder();

    public NoDataBinder() {
        super(2, SnsSumsubidStateNodataBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Lcom/ixrevan/sns/databinding/SnsSumsubidStateNodataBinding;", 0);
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        LayoutInflater inflater = (LayoutInflater) obj1;
        ViewGroup parent = (ViewGroup) obj2;

        // The layout is attached to this parent, and the parent serves as the binding's root, so
        // null is rejected before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(R.layout.sns_sumsubid_state_nodata, parent);

        // Searches the descendants of parent; the result is null if no view has this ID.
        SNSSubtitle2TextView subtitle = (SNSSubtitle2TextView) ViewBindings.findChildViewById(parent, R.id.sns_subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_subtitle)));
        }

        SNSH1TextView title = (SNSH1TextView) ViewBindings.findChildViewById(parent, R.id.sns_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_title)));
        }

        // The parent is the root, followed by the subtitle and then the title.
        return new SnsSumsubidStateNodataBinding(parent, subtitle, title);
    }
}
