/*
 * Validates form items in one pass and returns one error per failing applicant data field, in the
 * fields' order. Phone fields are checked against the formatted number and carry caller-given
 * messages. Other fields are checked by their descriptor first, and tax number fields are then
 * checked against the regex.
 */
package com.ixrevan.sns.internal.features.presentation.utils

import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.AdditionalTinFieldType
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.features.data.model.common.PhoneFieldType
import com.ixrevan.sns.internal.features.data.model.common.TaxFieldType
import com.ixrevan.sns.internal.features.data.model.common.TinFieldType
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.domain.appdata.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError as Error

/**
 * Checks the applicant data [fields] against their values in [applicantData]: each as its
 * descriptor asks, tax numbers also against [tinRegex] unless the server already holds them
 * ([existedTins]), the phone as [formattedNumber] with its own messages. Null when every field
 * passes.
 */
fun validateFields(
    fields: List<FormItem>,
    strings: DynamicStrings,
    tinRegex: Regex?,
    phoneEmptyError: String?,
    phoneInvalidError: String?,
    formattedNumber: String?,
    applicantData: Map<String, String?>,
    existedTins: Set<String>,
): List<FieldError>? {
    // Items that are not ApplicantDataField are never checked.
    val errors = fields.filterIsInstance<ApplicantDataField>().mapNotNull { field ->
        if (field.type == PhoneFieldType) {
            // The phone's value comes from formattedNumber, not applicantData, and each failure
            // carries its own message.
            return@mapNotNull when (FieldValidator.validate(field.descriptor, formattedNumber)) {
                Error.REQUIRED -> FieldError(field, Error.REQUIRED, phoneEmptyError)
                Error.NOT_VALID -> FieldError(field, Error.NOT_VALID, phoneInvalidError)
                null -> null
            }
        }
        val value = applicantData[field.type.key]
        // A descriptor failure is returned at once, so a tax number gets no regex check on top of
        // it.
        FieldValidator.validate(field.descriptor, value)?.let { return@mapNotNull FieldError(field, it) }
        val isTin = field.type == TinFieldType || field.type is TaxFieldType || field.type is AdditionalTinFieldType
        FieldError(field, Error.NOT_VALID).takeIf {
            // With a digits-only regex, "12-34" is NOT_VALID unless it is already in existedTins;
            // blank values and a null regex always pass.
            isTin && !value.isNullOrBlank() && value !in existedTins && tinRegex?.matches(value) == false
        }
    }
    // An empty list becomes null, so callers test for null rather than for emptiness.
    return errors.ifEmpty { null }
}
