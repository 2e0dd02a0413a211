/*
 * Adapts ApplicantDataModel to the form layer's FormDataSource, so form fields read their values
 * from the model.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import java.util.List;

public final class ApplicantFormDataSource implements com.ixrevan.sns.internal.core.presentation.form.FormDataSource {
    public final ApplicantDataModel viewModel;

    public ApplicantFormDataSource(ApplicantDataModel applicantDataModel) {
        this.viewModel = applicantDataModel;
    }

    @Override
    public final String getValue(String fieldKey, String fieldName) {
        // Only fieldName is used as the key into the model's values map; fieldKey plays no part.
        return this.viewModel.getValues().get(fieldName);
    }

    @Override
    public final List getValues(String sectionName, String docId) {
        return null;
    }
}
