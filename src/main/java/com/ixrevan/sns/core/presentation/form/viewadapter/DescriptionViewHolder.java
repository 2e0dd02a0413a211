/*
 * Row holder for a description view that does no model-specific binding, so only the adapter's
 * common reset and bindField steps fill it. FormAdapter creates it for view type 2, and it just
 * forwards the view, listener and value resolver to the base class, keeping no state of its own.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDescriptionView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;

public final class DescriptionViewHolder extends BaseFormFieldAdapter {

    public DescriptionViewHolder(SNSApplicantDataDescriptionView sNSApplicantDataDescriptionView, FieldActionListener fieldActionListener, FieldValueResolver fieldValueResolver) {
        super(sNSApplicantDataDescriptionView, fieldActionListener, fieldValueResolver);
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, BaseFieldModel baseFieldModel, int i) {
        // Nothing to bind for this view.
    }
}
