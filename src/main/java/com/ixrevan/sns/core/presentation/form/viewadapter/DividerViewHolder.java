/*
 * Row holder for a divider view with no model-specific binding; FormAdapter creates it for view
 * type 20, the code getItemViewType gives SubmitFieldModel. It forwards view, listener and
 * resolver to the base class, and only the adapter's reset and common bindField step touch it.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSDividerView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;

public final class DividerViewHolder extends BaseFormFieldAdapter {

    public DividerViewHolder(SNSDividerView sNSDividerView, FieldActionListener fieldActionListener, FieldValueResolver fieldValueResolver) {
        super(sNSDividerView, fieldActionListener, fieldValueResolver);
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, BaseFieldModel baseFieldModel, int i) {
        // Nothing to bind for this view.
    }
}
