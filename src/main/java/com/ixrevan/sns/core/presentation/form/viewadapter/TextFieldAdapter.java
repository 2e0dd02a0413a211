/*
 * Binds a single-line text field. It reports text changes to the listener and shows or hides the
 * input layout from the model's hidden flag. It also overrides mask handling so a model's mask
 * list goes to the custom edit text, using the base adapter's mask logic only when the model has
 * no masks.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.view.View;
import android.widget.EditText;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewValues;
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.ReadOnlyFieldModel;

import java.util.List;

import kotlin.Unit;


public final class TextFieldAdapter extends BaseFormFieldAdapter {
    public final FieldActionListener listener;

    public TextFieldAdapter(SNSApplicantDataFieldView view, FieldActionListener listener, FieldValueResolver valueResolver) {
        super(view, listener, valueResolver);
        this.listener = listener;
    }

    /**
     * The hint change is sent first, then onFieldFocused only when the callback text is non-empty.
     * Typing "a" gives both calls; clearing to "" gives only the hint change. The value is read
     * from adapter.getFieldView(), not from the callback text.
     */
    public static final Unit onTextChanged(TextFieldAdapter adapter, ReadOnlyFieldModel model, String text) {
        FieldActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onFieldHintChanged(model, FieldViewValues.getFieldValue(adapter.getFieldView(), model));
        }
        if (text != null && text.length() != 0) {
            FieldActionListener focusListener = adapter.listener;
            if (focusListener != null) {
                focusListener.onFieldFocused(model);
            }
        }
        return Unit.INSTANCE;
    }

    public final void bindState(SNSApplicantDataBaseFieldView view, ReadOnlyFieldModel model) {
        view.setTextChangedCallback(text -> onTextChanged(this, model, text));
        View inputLayout = view.getInputLayout();
        if (inputLayout != null) {
            // GONE removes the layout from layout as well as from sight. hidden false sets VISIBLE
            // explicitly, so a view hidden by an earlier bind becomes visible again; a null input
            // layout is skipped.
            inputLayout.setVisibility(model.hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void applyInputMask(SNSApplicantDataBaseFieldView view, BaseFieldModel model) {
        ReadOnlyFieldModel readOnlyModel = (ReadOnlyFieldModel) model;
        List<String> masks = readOnlyModel.masks;
        // A null or empty mask list falls back to the superclass behaviour and stops there.
        if (masks == null || masks.isEmpty()) {
            super.applyInputMask(view, readOnlyModel);
            return;
        }
        EditText editText = view.getEditText();
        // When masks are present the superclass is not called, and masks are applied only when the
        // edit text is an SNSTextInputEditText; any other edit text gets none.
        SNSTextInputEditText textInput = editText instanceof SNSTextInputEditText ? (SNSTextInputEditText) editText : null;
        if (textInput != null) {
            textInput.setMasksString(masks);
        }
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView view, BaseFieldModel model, int position) {
        bindState(view, (ReadOnlyFieldModel) model);
    }
}
