/*
 * Acts as a two-argument function reference to SnsSumsubidStateAgreementsBinding.inflate. It
 * inflates the agreements layout into a parent that must be given, then finds each required child
 * by ID and builds the binding. A missing view throws NullPointerException with the view's
 * resource name. The views are checked in a fixed order, so the first missing one is the one
 * reported. Callers use the stateless INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.divider.MaterialDivider;
import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSCheckBox;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextView;
import com.ixrevan.sns.databinding.SnsSumsubidStateAgreementsBinding;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.viewbinding.ViewBindings;

public final class AgreementsBinder extends FunctionReferenceImpl implements Function2 {

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final AgreementsBinder INSTANCE = new AgreementsBinder();

    public AgreementsBinder() {
        // Arity 2, the owner class, the method name and its JVM signature describe the referenced
        // inflate method, for example in equality checks and reflection.
        super(2, SnsSumsubidStateAgreementsBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Lcom/ixrevan/sns/databinding/SnsSumsubidStateAgreementsBinding;", 0);
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        LayoutInflater inflater = (LayoutInflater) obj1;
        ViewGroup parent = (ViewGroup) obj2;

        // A parent is required because the layout is attached to it rather than given its own
        // root. That parent becomes the binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Passing a non-null root attaches the inflated views to parent, which is why every lookup
        // below searches parent.
        inflater.inflate(R.layout.sns_sumsubid_state_agreements, parent);

        // findChildViewById searches the descendants of parent and returns null if none has the
        // ID.
        SNSCheckBox checkboxUserConsent = (SNSCheckBox) ViewBindings.findChildViewById(parent, R.id.sns_checkbox_user_consent);
        if (checkboxUserConsent == null) {
            // getResourceName gives the full package:type/name form, so the message names the
            // exact missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_checkbox_user_consent)));
        }

        // This view and the divider must exist, otherwise inflation fails here, even though
        // neither is passed to the binding below.
        ConstraintLayout checkgroup = (ConstraintLayout) ViewBindings.findChildViewById(parent, R.id.sns_checkgroup);
        if (checkgroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_checkgroup)));
        }

        MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(parent, R.id.sns_divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_divider)));
        }

        SNSTextView footerTextView = (SNSTextView) ViewBindings.findChildViewById(parent, R.id.sns_footer);
        if (footerTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_footer)));
        }

        SNSSubtitle2TextView subtitle2TextView = (SNSSubtitle2TextView) ViewBindings.findChildViewById(parent, R.id.sns_subtitle);
        if (subtitle2TextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_subtitle)));
        }

        // The three benefit icons are found in the order instantly, optionally, securely. The
        // titles further down follow the same order.
        ImageView instantlyIcon = (ImageView) ViewBindings.findChildViewById(parent, R.id.sns_sumsubid_benefit_icon_instantly);
        if (instantlyIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_icon_instantly)));
        }

        ImageView optionallyIcon = (ImageView) ViewBindings.findChildViewById(parent, R.id.sns_sumsubid_benefit_icon_optionally);
        if (optionallyIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_icon_optionally)));
        }

        ImageView securelyIcon = (ImageView) ViewBindings.findChildViewById(parent, R.id.sns_sumsubid_benefit_icon_securely);
        if (securelyIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_icon_securely)));
        }

        SNSSubtitle2TextView instantlyTitle = (SNSSubtitle2TextView) ViewBindings.findChildViewById(parent, R.id.sns_sumsubid_benefit_title_instantly);
        if (instantlyTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_title_instantly)));
        }

        SNSSubtitle2TextView optionallyTitle = (SNSSubtitle2TextView) ViewBindings.findChildViewById(parent, R.id.sns_sumsubid_benefit_title_optionally);
        if (optionallyTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_title_optionally)));
        }

        SNSSubtitle2TextView securelyTitle = (SNSSubtitle2TextView) ViewBindings.findChildViewById(parent, R.id.sns_sumsubid_benefit_title_securely);
        if (securelyTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_title_securely)));
        }

        SNSTextView consentTextView = (SNSTextView) ViewBindings.findChildViewById(parent, R.id.sns_text_user_consent);
        if (consentTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_text_user_consent)));
        }

        SNSH1TextView titleTextView = (SNSH1TextView) ViewBindings.findChildViewById(parent, R.id.sns_title);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_title)));
        }

        // Arguments are positional, and several share a type (three ImageViews, three subtitle
        // views). Swapping two of them still compiles but binds the wrong views.
        return new SnsSumsubidStateAgreementsBinding(parent, checkboxUserConsent, footerTextView, subtitle2TextView, instantlyIcon, optionallyIcon, securelyIcon, instantlyTitle, optionallyTitle, securelyTitle, consentTextView, titleTextView);
    }
}
