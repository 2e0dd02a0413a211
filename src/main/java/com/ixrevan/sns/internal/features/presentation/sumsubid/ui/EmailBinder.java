/*
 * Acts as a two-argument function reference to SnsSumsubidStateEmailBinding.inflate. It inflates
 * the email layout into a parent that must be given, then finds the input layout, its edit field,
 * the subtitle and the title by ID. Each lookup throws NullPointerException naming the missing
 * resource. The checks run in that order, so the earliest missing view is the one reported.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;
import com.ixrevan.sns.core.widget.SNSTextInputLayout;
import com.ixrevan.sns.databinding.SnsSumsubidStateEmailBinding;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.viewbinding.ViewBindings;

public final class EmailBinder extends FunctionReferenceImpl implements Function2 {

    public static final EmailBinder INSTANCE = new EmailBinder();

    public EmailBinder() {
        super(2, SnsSumsubidStateEmailBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Lcom/ixrevan/sns/databinding/SnsSumsubidStateEmailBinding;", 0);
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        LayoutInflater inflater = (LayoutInflater) obj1;
        ViewGroup parent = (ViewGroup) obj2;

        // The parent becomes the binding's root, because inflating with a non-null root attaches
        // the layout to it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(R.layout.sns_sumsubid_state_email, parent);

        // The input layout and the edit field are looked up separately by their own IDs. Both must
        // be present for the binding to be built.
        SNSTextInputLayout emailLayout = (SNSTextInputLayout) ViewBindings.findChildViewById(parent, R.id.sns_email);
        if (emailLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_email)));
        }

        SNSTextInputEditText emailId = (SNSTextInputEditText) ViewBindings.findChildViewById(parent, R.id.sns_email_id);
        if (emailId == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_email_id)));
        }

        SNSSubtitle2TextView subtitle = (SNSSubtitle2TextView) ViewBindings.findChildViewById(parent, R.id.sns_subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_subtitle)));
        }

        SNSH1TextView title = (SNSH1TextView) ViewBindings.findChildViewById(parent, R.id.sns_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_title)));
        }

        // Arguments are positional. The edit field comes second, after the input layout that holds
        // it, and then the subtitle and the title.
        return new SnsSumsubidStateEmailBinding(parent, emailLayout, emailId, subtitle, title);
    }
}
