/*
 * Keeps the no-data state's title and subtitle, both passed in by the caller, and getRoot returns
 * the container they live in. The state has only these two texts to bind.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

/** Binding for the reusable ID's no-data layout, its root the container it was inflated into. */
public final class SnsSumsubidStateNodataBinding implements ViewBinding {
    public final ViewGroup root;
    public final com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvSubtitle;
    public final com.ixrevan.sns.core.widget.SNSH1TextView tvTitle;

    /**
     * The subtitle comes before the title here, as it does in TitleBinding, so callers must keep
     * that order.
     */
    public SnsSumsubidStateNodataBinding(ViewGroup root, com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvSubtitle, com.ixrevan.sns.core.widget.SNSH1TextView tvTitle) {
        this.root = root;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
