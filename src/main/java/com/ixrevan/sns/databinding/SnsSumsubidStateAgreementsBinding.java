/*
 * Groups the views of the reusable ID's agreements state: a privacy-policy checkbox, titles and
 * subtitles, three feature lines, and the ivInstantAction, ivSuccess and ivLock images. The caller
 * finds each view and passes them all to the constructor. The binding only keeps them and returns
 * the container from getRoot.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

/** Binding for the reusable ID's agreements layout, its root the container it was inflated into. */
public final class SnsSumsubidStateAgreementsBinding implements ViewBinding {
    public final ViewGroup root;
    public final com.ixrevan.sns.core.widget.SNSCheckBox cbPrivacyPolicy;
    public final com.ixrevan.sns.core.widget.SNSTextView tvDocSubtitle;
    public final com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvSubtitle;
    public final android.widget.ImageView ivInstantAction;
    public final android.widget.ImageView ivSuccess;
    public final android.widget.ImageView ivLock;
    public final com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvFirstFeature;
    public final com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvSecondFeature;
    public final com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvThirdFeature;
    public final com.ixrevan.sns.core.widget.SNSTextView tvDocTitle;
    public final com.ixrevan.sns.core.widget.SNSH1TextView tvTitle;

    /**
     * Arguments are taken purely by position, and several share a type: four SNSSubtitle2TextView,
     * two SNSTextView and three ImageView. Passing tvFirstFeature and tvSecondFeature swapped
     * still compiles and silently binds the wrong views, so keep every call's order matched to
     * this list.
     */
    public SnsSumsubidStateAgreementsBinding(ViewGroup root, com.ixrevan.sns.core.widget.SNSCheckBox cbPrivacyPolicy, com.ixrevan.sns.core.widget.SNSTextView tvDocSubtitle, com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvSubtitle, android.widget.ImageView ivInstantAction, android.widget.ImageView ivSuccess, android.widget.ImageView ivLock, com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvFirstFeature, com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvSecondFeature, com.ixrevan.sns.core.widget.SNSSubtitle2TextView tvThirdFeature, com.ixrevan.sns.core.widget.SNSTextView tvDocTitle, com.ixrevan.sns.core.widget.SNSH1TextView tvTitle) {
        this.root = root;
        this.cbPrivacyPolicy = cbPrivacyPolicy;
        this.tvDocSubtitle = tvDocSubtitle;
        this.tvSubtitle = tvSubtitle;
        this.ivInstantAction = ivInstantAction;
        this.ivSuccess = ivSuccess;
        this.ivLock = ivLock;
        this.tvFirstFeature = tvFirstFeature;
        this.tvSecondFeature = tvSecondFeature;
        this.tvThirdFeature = tvThirdFeature;
        this.tvDocTitle = tvDocTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
