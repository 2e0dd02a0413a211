/*
 * Binds a checkbox-style form field. It shows the model's title, resolved to display text with the
 * item view's context, and reports every check change to the field listener as a hint change whose
 * value is read back from the view.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewValues;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView;
import com.ixrevan.sns.internal.core.common.StringResolver;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.BoolFieldModel;

import kotlin.Unit;


public final class BoolFieldAdapter extends BaseFormFieldAdapter {
    public final FieldActionListener listener;

    public BoolFieldAdapter(SNSApplicantDataBoolFieldView view, FieldActionListener listener, FieldValueResolver valueResolver) {
        super(view, listener, valueResolver);
        this.listener = listener;
    }

    public final void bindBool(SNSApplicantDataBoolFieldView view, BoolFieldModel model) {
        view.setOnCheckedChanged(checked -> onCheckedChanged(this, model, view, checked));
        String value = model.getDescriptor().getTitle();
        // A null title sets null text and skips StringResolver entirely.
        view.setText(value != null ? StringResolver.resolve(value, itemView.getContext()) : null);
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView view, BaseFieldModel model, int position) {
        // The casts throw ClassCastException when the view is not a bool field view or the model
        // is not a BoolFieldModel.
        bindBool((SNSApplicantDataBoolFieldView) view, (BoolFieldModel) model);
    }

    /**
     * The reported value comes from FieldViewValues.getFieldValue on the view rather than from the
     * checked argument. Nothing is sent when the listener is null. Unit.INSTANCE is returned
     * because the callback is a Kotlin function type.
     */
    public static final Unit onCheckedChanged(BoolFieldAdapter adapter, BoolFieldModel model, SNSApplicantDataBoolFieldView view, boolean checked) {
        FieldActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onFieldHintChanged(model, FieldViewValues.getFieldValue(view, model));
        }
        return Unit.INSTANCE;
    }
}
