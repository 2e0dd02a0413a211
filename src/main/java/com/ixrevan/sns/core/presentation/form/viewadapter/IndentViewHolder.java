/*
 * Row holder for an indent view with no model-specific binding; FormAdapter creates it for view
 * type 17, the code getItemViewType gives DropdownFieldModel. It forwards view, listener and
 * resolver to the base class and keeps no state of its own.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSIndentView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;

public final class IndentViewHolder extends BaseFormFieldAdapter {

    public IndentViewHolder(SNSIndentView sNSIndentView, FieldActionListener fieldActionListener, FieldValueResolver fieldValueResolver) {
        super(sNSIndentView, fieldActionListener, fieldValueResolver);
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, BaseFieldModel baseFieldModel, int i) {
        // Nothing to bind for this view.
    }
}
