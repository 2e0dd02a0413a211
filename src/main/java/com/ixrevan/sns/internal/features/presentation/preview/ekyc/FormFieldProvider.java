/*
 * Feeds field values from the preview view model to the form. No field has options, because
 * getOptions returns null for every request.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import com.ixrevan.sns.internal.core.presentation.form.FormDataSource;

import java.util.List;

public final class FormFieldProvider implements FormDataSource {
    public final EkycPreviewViewModel viewModel;

    public FormFieldProvider(EkycPreviewViewModel ekycPreviewViewModel) {
        viewModel = ekycPreviewViewModel;
    }

    @Override
    public final List getOptions(String fieldName, String fieldValue) {
        return null;
    }

    @Override
    public final String getValue(String fieldName, String value) {
        // The lookup key is the second argument, value, not fieldName.
        return (String) viewModel.getFieldValues().get(value);
    }
}
