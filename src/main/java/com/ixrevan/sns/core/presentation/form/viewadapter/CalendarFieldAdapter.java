/*
 * Binds a date field. When the model disables future dates, it installs picker constraints built
 * around the current time. Each text change is then forwarded to the field listener as a hint
 * change read back from the view. bindTypedField casts and delegates to bindCalendar.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewValues;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarFieldModel;

import java.util.Calendar;

import kotlin.Unit;

import unnamed.ConstraintsBuilder;
import unnamed.MinDateConstraint;

public final class CalendarFieldAdapter extends BaseFormFieldAdapter {
    public final FieldActionListener listener;

    public CalendarFieldAdapter(SNSApplicantDataCalendarFieldView view, FieldActionListener listener, FieldValueResolver valueResolver) {
        super(view, listener, valueResolver);
        this.listener = listener;
    }

    public final void bindCalendar(SNSApplicantDataCalendarFieldView view, CalendarFieldModel model) {
        // When futureDisabled is false, this adapter sets no constraints, so the view keeps
        // whatever it already holds.
        if (model.futureDisabled) {
            // Constrain the picker relative to the current moment.
            Calendar instance = Calendar.getInstance();
            ConstraintsBuilder builder = new ConstraintsBuilder();
            // The bound is taken once at bind time, in epoch milliseconds, and is not refreshed
            // while the view stays bound.
            long time = instance.getTime().getTime();
            builder.validator = new MinDateConstraint(time);
            view.setConstraints(builder.build());
        }
        view.setTextChangedCallback(text -> onTextChanged(this, model, view, text));
    }

    /**
     * The text argument is not what gets reported: the value is fetched again through
     * FieldViewValues.getFieldValue, and a null listener means nothing is sent.
     */
    public static final Unit onTextChanged(CalendarFieldAdapter adapter, CalendarFieldModel model, SNSApplicantDataCalendarFieldView view, String text) {
        FieldActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onFieldHintChanged(model, FieldViewValues.getFieldValue(view, model));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView view, BaseFieldModel model, int position) {
        // A mismatched view or model type throws ClassCastException here.
        bindCalendar((SNSApplicantDataCalendarFieldView) view, (CalendarFieldModel) model);
    }
}
