/*
 * Binds a date-time field view to its model. Each text change in the view re-reads the field's
 * value from the view and reports it to the form's action listener as a hint change. The listener
 * is fixed at construction, and when it is null every change does nothing.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewValues;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.DateTimeFieldModel;

import kotlin.Unit;

public final class DateTimeFieldViewHolder extends BaseFormFieldAdapter {
    /**
     * The same listener handed to the base class, kept here so the static callback can reach it;
     * may be null.
     */
    public final FieldActionListener listener;

    public DateTimeFieldViewHolder(SNSApplicantDataDateTimeFieldView dateTimeFieldView, FieldActionListener fieldActionListener, FieldValueResolver fieldValueResolver) {
        super(dateTimeFieldView, fieldActionListener, fieldValueResolver);
        this.listener = fieldActionListener;
    }

    /**
     * Each bind installs a fresh callback that captures this model and view, so a recycled holder
     * reports changes against the model it was last bound to.
     */
    public final void bindDateTime(SNSApplicantDataDateTimeFieldView dateTimeFieldView, DateTimeFieldModel dateTimeFieldModel) {
        dateTimeFieldView.setTextChangedCallback(str -> onTextChanged(this, dateTimeFieldModel, dateTimeFieldView, str));
    }

    /**
     * The changed text passed in is not forwarded; the value sent is what
     * FieldViewValues.getFieldValue derives from the view and model. Returns Unit.INSTANCE to
     * satisfy the Kotlin function type the view's callback expects.
     */
    public static final Unit onTextChanged(DateTimeFieldViewHolder dateTimeFieldViewHolder, DateTimeFieldModel dateTimeFieldModel, SNSApplicantDataDateTimeFieldView dateTimeFieldView, String str) {
        FieldActionListener fieldActionListener = dateTimeFieldViewHolder.listener;
        if (fieldActionListener != null) {
            fieldActionListener.onFieldHintChanged(dateTimeFieldModel, FieldViewValues.getFieldValue(dateTimeFieldView, dateTimeFieldModel));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, BaseFieldModel baseFieldModel, int i) {
        // The adapter builds this holder only for view type 9, which getItemViewType gives
        // DateTimeFieldModel, so these casts hold while both sides of that mapping stay in step.
        bindDateTime((SNSApplicantDataDateTimeFieldView) sNSApplicantDataBaseFieldView, (DateTimeFieldModel) baseFieldModel);
    }
}
