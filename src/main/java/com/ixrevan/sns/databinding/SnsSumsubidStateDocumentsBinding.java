/*
 * Keeps the documents state's list and caption title, both found by the caller and passed in, and
 * getRoot returns the container they were inflated into. The RecyclerView gets no adapter or
 * layout manager here, so the code that fills the list has to set them.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

/** Binding for the reusable ID's documents layout, its root the container it was inflated into. */
public final class SnsSumsubidStateDocumentsBinding implements ViewBinding {
    public final ViewGroup root;
    public final androidx.recyclerview.widget.RecyclerView rvList;
    public final com.ixrevan.sns.core.widget.SNSCaptionTextView tvTitle;

    /**
     * Arguments go by position, list first and title second. Nothing is checked.
     */
    public SnsSumsubidStateDocumentsBinding(ViewGroup root, androidx.recyclerview.widget.RecyclerView rvList, com.ixrevan.sns.core.widget.SNSCaptionTextView tvTitle) {
        this.root = root;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
