/*
 * Finds one answer in a questionnaire request, first by section id and then by field id, and
 * returns either the field's value or its options. A null field id, an unknown section or an
 * unknown field gives null, and nothing is thrown.
 */
package com.ixrevan.sns.internal.features.data.utils;

import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest;
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireSection;
import com.ixrevan.sns.internal.features.data.model.common.FieldValue;

import java.util.List;

public abstract class FormFieldUtils {
    public static final String getFieldValue(QuestionnaireRequest questionnaireRequest, String sectionId, String fieldId) {
        if (fieldId == null) {
            return null;
        }
        // The section id has no null check here; a null key goes straight to the map lookup.
        QuestionnaireSection questionnaireSection = (QuestionnaireSection) questionnaireRequest.sections.get(sectionId);
        FieldValue questionnaireField = questionnaireSection == null ? null : (FieldValue) questionnaireSection.fields.get(fieldId);
        if (questionnaireField == null) {
            return null;
        }
        // A field whose value is null returns the same null as a missing field, so a caller cannot
        // tell the two apart.
        return questionnaireField.value;
    }

    public static final List getFieldOptions(QuestionnaireRequest questionnaireRequest, String sectionId, String fieldId) {
        if (fieldId == null) {
            return null;
        }
        // Unlike getFieldValue, this method returns early when the section id is null.
        if (sectionId == null) {
            return null;
        }
        QuestionnaireSection questionnaireSection = (QuestionnaireSection) questionnaireRequest.sections.get(sectionId);
        FieldValue questionnaireField = questionnaireSection == null ? null : (FieldValue) questionnaireSection.fields.get(fieldId);
        if (questionnaireField == null) {
            return null;
        }
        // Returns the field's options list as stored, or null when any step of the lookup finds
        // nothing.
        return questionnaireField.options;
    }
}
