/*
 * Binds a banner row from a FlagFieldModel: it shows the model's text and action text, and a click
 * on the banner sends the model's action to the form listener's onFieldEvent. FormAdapter creates
 * it for view type 21, the code getItemViewType gives FlagFieldModel.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.view.View;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataInfoBannerView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FlagFieldModel;

public final class InfoBannerViewHolder extends BaseFormFieldAdapter {
    /**
     * Stored for the click callback; when it is null, banner clicks do nothing.
     */
    public final FieldActionListener listener;

    public InfoBannerViewHolder(SNSApplicantDataInfoBannerView infoBannerView, FieldActionListener fieldActionListener, FieldValueResolver fieldValueResolver) {
        super(infoBannerView, fieldActionListener, fieldValueResolver);
        this.listener = fieldActionListener;
    }

    public final void bindBanner(SNSApplicantDataInfoBannerView infoBannerView, FlagFieldModel flagFieldModel) {
        infoBannerView.setText(flagFieldModel.text);
        infoBannerView.setActionText(flagFieldModel.actionText);
        // The click listener is set on the whole banner view and captures this model, so a click
        // reports the action of the row last bound.
        infoBannerView.setOnClickListener(view -> onBannerClick(this, flagFieldModel, view));
    }

    /**
     * Only the model's action is passed on, not the model itself.
     */
    public static final void onBannerClick(InfoBannerViewHolder infoBannerViewHolder, FlagFieldModel flagFieldModel, View view) {
        FieldActionListener fieldActionListener = infoBannerViewHolder.listener;
        if (fieldActionListener != null) {
            fieldActionListener.onFieldEvent(flagFieldModel.action);
        }
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, BaseFieldModel baseFieldModel, int i) {
        // Type 21 is produced only for FlagFieldModel, so these casts hold while getItemViewType
        // and onCreateViewHolder agree.
        bindBanner((SNSApplicantDataInfoBannerView) sNSApplicantDataBaseFieldView, (FlagFieldModel) baseFieldModel);
    }
}
