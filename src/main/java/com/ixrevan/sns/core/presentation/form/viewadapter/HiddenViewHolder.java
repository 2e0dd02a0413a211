/*
 * Row holder for a hidden view with no model-specific binding. FormAdapter creates it as the
 * default in onCreateViewHolder, so view type 3 and any unlisted code end up here. Only the
 * adapter's reset and common bindField step touch it.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSHiddenView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;

public final class HiddenViewHolder extends BaseFormFieldAdapter {

    public HiddenViewHolder(SNSHiddenView sNSHiddenView, FieldActionListener fieldActionListener, FieldValueResolver fieldValueResolver) {
        super(sNSHiddenView, fieldActionListener, fieldValueResolver);
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, BaseFieldModel baseFieldModel, int i) {
        // Nothing to bind for this view.
    }
}
