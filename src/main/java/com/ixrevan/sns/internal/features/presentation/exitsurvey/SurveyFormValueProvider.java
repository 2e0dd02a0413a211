/*
 * Supplies the survey form's field values from the view model's selection. Each field's value is
 * the text "true" or "false", depending on whether its id is among the selected options; section
 * ids are ignored.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

import java.util.List;

import com.ixrevan.sns.internal.core.presentation.form.FormDataSource;

public final class SurveyFormValueProvider implements FormDataSource {
    public final ExitSurveyViewModel viewModel;

    public SurveyFormValueProvider(ExitSurveyViewModel exitSurveyViewModel) {
        this.viewModel = exitSurveyViewModel;
    }

    // An option counts as checked when it is among the selected options
    @Override
    public final String getValue(String sectionId, String fieldId) {
        return String.valueOf(this.viewModel.getSelectedOptions().contains(fieldId));
    }

    @Override
    public final List getValues(String sectionId, String fieldId) {
        // Multi-value lookups have no source here, so every field returns null.
        return null;
    }
}
