/*
 * Callback contract a form host implements to hear about field edits, single and multi-value
 * changes, field events, focus, and error or hint text changes, on top of binding each field model
 * to its view.
 */
package com.ixrevan.sns.core.presentation.form;

import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel;

import java.util.List;

public interface FieldActionListener extends com.ixrevan.sns.core.presentation.form.FieldViewBinder {

    void onFieldEdit(BaseFieldModel field);
    void onFieldValueChanged(BaseFieldModel field, String value);
    void onFieldValuesChanged(BaseFieldModel field, List<String> values);
    void onFieldEvent(FieldEventModel event);

    void onFieldFocused(BaseFieldModel field);
    void onFieldErrorChanged(BaseFieldModel field, String message);
    void onFieldHintChanged(BaseFieldModel field, String message);

}
