/*
 * Binds a section header view by resolving the field descriptor's description with the view's
 * context and showing it.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.content.Context;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSectionView;
import com.ixrevan.sns.internal.core.common.StringResolver;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor;

public final class SectionFieldAdapter extends BaseFormFieldAdapter {

    public SectionFieldAdapter(SNSApplicantDataSectionView item, FieldActionListener actionListener,
                               FieldValueResolver valueResolver) {
        super(item, actionListener, valueResolver);
    }

    /**
     * The cast throws ClassCastException for a view that is not a section view; pos is not used.
     */
    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView sectionView, BaseFieldModel fieldModel,
                                     int pos) {
        SNSApplicantDataSectionView view = (SNSApplicantDataSectionView) sectionView;
        FieldDescriptor field = fieldModel.getDescriptor();
        Context context = view.getContext();

        String description = field.getDescription();
        // A null description is passed to the view as null without going through StringResolver,
        // so a descriptor with no description leaves the view with none.
        view.setDescription(description != null ? StringResolver.resolve(description, context) : null);
    }
}
