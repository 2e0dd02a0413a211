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

import unnamed.ErrorLogger;
import unnamed.ReflectiveFunctionBase;
import unnamed.ViewFinder;

/**
 * Inflates the agreements layout into parent and binds every required child; any missing view is
 * logged and gives null.
 */
public final class AgreementsBinder extends ReflectiveFunctionBase implements Function2 {

    public static final AgreementsBinder INSTANCE = new AgreementsBinder();

    public AgreementsBinder() {
        // The arity and signature describe the generated inflate method that this function stands
        // in for.
        super(2, SnsSumsubidStateAgreementsBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Lcom/ixrevan/sns/databinding/SnsSumsubidStateAgreementsBinding;", 0);
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        LayoutInflater inflater = (LayoutInflater) obj1;
        ViewGroup parent = (ViewGroup) obj2;

        // A parent is required because the layout is inflated straight into it.
        if (parent == null) {
            ErrorLogger.error("parent");
            return null;
        }

        // Attaches the layout to parent, so the child lookups below search inside parent itself.
        inflater.inflate(R.layout.sns_sumsubid_state_agreements, parent);

        SNSCheckBox checkboxUserConsent = (SNSCheckBox) ViewFinder.findChildViewById(parent, R.id.sns_checkbox_user_consent);
        if (checkboxUserConsent == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_checkbox_user_consent)));
            return null;
        }

        // The check group is looked up and checked but is not passed to the binding.
        ConstraintLayout checkgroup = (ConstraintLayout) ViewFinder.findChildViewById(parent, R.id.sns_checkgroup);
        if (checkgroup == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_checkgroup)));
            return null;
        }

        // The divider is also checked only for presence and is not kept in the binding.
        MaterialDivider divider = (MaterialDivider) ViewFinder.findChildViewById(parent, R.id.sns_divider);
        if (divider == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_divider)));
            return null;
        }

        SNSTextView footerTextView = (SNSTextView) ViewFinder.findChildViewById(parent, R.id.sns_footer);
        if (footerTextView == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_footer)));
            return null;
        }

        SNSSubtitle2TextView subtitle2TextView = (SNSSubtitle2TextView) ViewFinder.findChildViewById(parent, R.id.sns_subtitle);
        if (subtitle2TextView == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_subtitle)));
            return null;
        }

        ImageView instantlyIcon = (ImageView) ViewFinder.findChildViewById(parent, R.id.sns_sumsubid_benefit_icon_instantly);
        if (instantlyIcon == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_icon_instantly)));
            return null;
        }

        ImageView optionallyIcon = (ImageView) ViewFinder.findChildViewById(parent, R.id.sns_sumsubid_benefit_icon_optionally);
        if (optionallyIcon == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_icon_optionally)));
            return null;
        }

        ImageView securelyIcon = (ImageView) ViewFinder.findChildViewById(parent, R.id.sns_sumsubid_benefit_icon_securely);
        if (securelyIcon == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_icon_securely)));
            return null;
        }

        SNSSubtitle2TextView instantlyTitle = (SNSSubtitle2TextView) ViewFinder.findChildViewById(parent, R.id.sns_sumsubid_benefit_title_instantly);
        if (instantlyTitle == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_title_instantly)));
            return null;
        }

        SNSSubtitle2TextView optionallyTitle = (SNSSubtitle2TextView) ViewFinder.findChildViewById(parent, R.id.sns_sumsubid_benefit_title_optionally);
        if (optionallyTitle == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_title_optionally)));
            return null;
        }

        SNSSubtitle2TextView securelyTitle = (SNSSubtitle2TextView) ViewFinder.findChildViewById(parent, R.id.sns_sumsubid_benefit_title_securely);
        if (securelyTitle == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_sumsubid_benefit_title_securely)));
            return null;
        }

        SNSTextView consentTextView = (SNSTextView) ViewFinder.findChildViewById(parent, R.id.sns_text_user_consent);
        if (consentTextView == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_text_user_consent)));
            return null;
        }

        SNSH1TextView titleTextView = (SNSH1TextView) ViewFinder.findChildViewById(parent, R.id.sns_title);
        if (titleTextView == null) {
            ErrorLogger.error("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_title)));
            return null;
        }

        // Argument order must match the binding constructor, and parent is used as the root.
        return new SnsSumsubidStateAgreementsBinding(parent, checkboxUserConsent, footerTextView, subtitle2TextView, instantlyIcon, optionallyIcon, securelyIcon, instantlyTitle, optionallyTitle, securelyTitle, consentTextView, titleTextView);
    }
}
