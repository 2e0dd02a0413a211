/*
 * Binds a multi-line text field. Each text change may first mark the field as focused, then
 * reports the current value as a hint change. bindTypedField casts and calls bindTextArea, which
 * only installs that callback.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.widget.EditText;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewValues;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextAreaFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.TitleFieldModel;

import kotlin.Unit;


public final class TextAreaFieldAdapter extends BaseFormFieldAdapter {
    public final FieldActionListener listener;

    public TextAreaFieldAdapter(SNSApplicantDataTextAreaFieldView view, FieldActionListener listener, FieldValueResolver valueResolver) {
        super(view, listener, valueResolver);
        this.listener = listener;
    }

    /**
     * The focus check reads the EditText's current content, not the text argument; a null EditText
     * or empty text skips onFieldFocused. With one typed character the listener gets
     * onFieldFocused and then onFieldHintChanged, in that order, the reverse of the single-line
     * adapter.
     */
    public static final Unit onTextChanged(SNSApplicantDataTextAreaFieldView view, TextAreaFieldAdapter adapter, TitleFieldModel model, String text) {
        EditText editText = view.getEditText();
        CharSequence currentText;
        if (editText != null) {
            currentText = editText.getText();
        } else {
            currentText = null;
        }
        if (currentText != null && currentText.length() != 0) {
            FieldActionListener focusListener = adapter.listener;
            if (focusListener != null) {
                focusListener.onFieldFocused(model);
            }
        }
        // This runs whether or not the text is empty, so clearing the field still reports a hint
        // change.
        FieldActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onFieldHintChanged(model, FieldViewValues.getFieldValue(view, model));
        }
        return Unit.INSTANCE;
    }

    public final void bindTextArea(SNSApplicantDataTextAreaFieldView view, TitleFieldModel model) {
        view.setTextChangedCallback(text -> onTextChanged(view, this, model, text));
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView view, BaseFieldModel model, int position) {
        // The casts throw ClassCastException unless the view is a text area view and the model a
        // TitleFieldModel.
        bindTextArea((SNSApplicantDataTextAreaFieldView) view, (TitleFieldModel) model);
    }
}
