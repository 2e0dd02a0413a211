package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.databinding.SnsSumsubidStateDocumentsBinding;

import kotlin.jvm.functions.Function2;

import unnamed.ErrorLogger;
import unnamed.ReflectiveFunctionBase;
import unnamed.ViewFinder;

/**
 * Inflates the documents layout into parent and binds its list and caption; a missing view is
 * logged and gives null.
 */
public final class DocumentsBinder extends ReflectiveFunctionBase implements Function2 {

    public static final DocumentsBinder INSTANCE = new DocumentsBinder();

    public DocumentsBinder() {
        super(2, SnsSumsubidStateDocumentsBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Lcom/ixrevan/sns/databinding/SnsSumsubidStateDocumentsBinding;", 0);
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        LayoutInflater inflater = (LayoutInflater) obj1;
        ViewGroup parent = (ViewGroup) obj2;

        // The layout is inflated straight into parent, so a null parent cannot be used.
        if (parent == null) {
            ErrorLogger.error("parent");
            return null;
        }

        inflater.inflate(R.layout.sns_sumsubid_state_documents, parent);

        RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(parent, R.id.sns_list);
        if (list == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_list)));
            return null;
        }

        SNSCaptionTextView text = (SNSCaptionTextView) ViewFinder.findChildViewById(parent, R.id.sns_text);
        if (text == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_text)));
            return null;
        }

        // Parent is the binding root, because the layout was attached to it.
        return new SnsSumsubidStateDocumentsBinding(parent, list, text);
    }
}
