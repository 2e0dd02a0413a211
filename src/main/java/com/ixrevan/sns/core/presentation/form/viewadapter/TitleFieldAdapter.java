/*
 * Binds a title or note row; apart from construction, its only work is casting the view and model
 * in bindTypedField.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTitleView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.NoteFieldModel;

public final class TitleFieldAdapter extends BaseFormFieldAdapter {
    /**
     * Unlike the sibling adapters, the listener is passed only to the superclass and not kept in a
     * field here.
     */
    public TitleFieldAdapter(SNSApplicantDataTitleView view, FieldActionListener listener, FieldValueResolver valueResolver) {
        super(view, listener, valueResolver);
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView view, BaseFieldModel model, int position) {
        // Only the types are checked; the title view needs no further binding.
        SNSApplicantDataTitleView titleView = (SNSApplicantDataTitleView) view;
        NoteFieldModel noteModel = (NoteFieldModel) model;
    }
}
