package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import java.util.List;

/**
 * Serves field values from the view model's value map, keyed by the second argument.
 */
public final class ApplicantFormDataSource implements com.ixrevan.sns.internal.core.presentation.form.FormDataSource {
    public final ApplicantDataModel viewModel;

    public ApplicantFormDataSource(ApplicantDataModel applicantDataModel) {
        this.viewModel = applicantDataModel;
    }

    @Override
    public final String getValue(String str, String str2) {
        // Returns null for keys that have no value.
        return this.viewModel.getValues().get(str2);
    }

    @Override
    public final List getValues(String str, String str2) {
        // No option lists are provided. Callers get null, not an empty list.
        return null;
    }
}
