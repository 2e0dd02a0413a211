/*
 * Adapter for subtitle views in the form, whose binding step narrows the generic view to a
 * subtitle view and the model to a hint model.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSubtitleView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.HintFieldModel;

public final class SubtitleFieldAdapter extends BaseFormFieldAdapter {

    public SubtitleFieldAdapter(SNSApplicantDataSubtitleView item, FieldActionListener actionListener,
                                FieldValueResolver valueResolver) {
        super(item, actionListener, valueResolver);
    }

    /**
     * Either cast throws ClassCastException when the view or model is of another type, so a
     * mismatched pair fails at bind time.
     */
    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView subtitleView, BaseFieldModel fieldModel,
                                     int pos) {
        SNSApplicantDataSubtitleView view = (SNSApplicantDataSubtitleView) subtitleView;
        HintFieldModel field = (HintFieldModel) fieldModel;
    }
}
