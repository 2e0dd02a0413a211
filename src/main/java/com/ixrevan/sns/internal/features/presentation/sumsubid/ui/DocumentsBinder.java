/*
 * Acts as a two-argument function reference to SnsSumsubidStateDocumentsBinding.inflate. It
 * inflates the documents layout into a parent that must be given, then finds the list and the
 * caption text by ID. A missing view throws NullPointerException naming its resource. The list is
 * checked before the text.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.databinding.SnsSumsubidStateDocumentsBinding;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.viewbinding.ViewBindings;

public final class DocumentsBinder extends FunctionReferenceImpl implements Function2 {

    public static final DocumentsBinder INSTANCE = new DocumentsBinder();

    public DocumentsBinder() {
        super(2, SnsSumsubidStateDocumentsBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Lcom/ixrevan/sns/databinding/SnsSumsubidStateDocumentsBinding;", 0);
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        LayoutInflater inflater = (LayoutInflater) obj1;
        ViewGroup parent = (ViewGroup) obj2;

        // The layout is attached to this parent, and the parent becomes the binding's root, so it
        // cannot be null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(R.layout.sns_sumsubid_state_documents, parent);

        // Searches the descendants of parent, since the inflated views were attached there.
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(parent, R.id.sns_list);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_list)));
        }

        SNSCaptionTextView text = (SNSCaptionTextView) ViewBindings.findChildViewById(parent, R.id.sns_text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_text)));
        }

        // The parent, the list and the caption are passed in that positional order.
        return new SnsSumsubidStateDocumentsBinding(parent, list, text);
    }
}
