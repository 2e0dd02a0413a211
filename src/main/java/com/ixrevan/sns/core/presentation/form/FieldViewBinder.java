/*
 * Contract for attaching a field model's data to its Android view.
 */
package com.ixrevan.sns.core.presentation.form;

import android.view.View;

import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;

public interface FieldViewBinder {
    void bindView(BaseFieldModel baseFieldModel, View view);

}
