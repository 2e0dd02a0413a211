/*
 * Validates the current applicant form, then either reports field errors or sends the data. Saved
 * and current items come from the owner, a phone number is formatted when a phone field exists,
 * and existing TINs are collected from the saved data before everything goes to validateFields.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import com.ixrevan.sns.internal.core.presentation.widget.autocompletePhone.util.PhoneFormatter
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.features.data.model.common.PhoneFieldType
import com.ixrevan.sns.internal.features.domain.appdata.FieldError
import com.ixrevan.sns.internal.features.presentation.utils.validateFields

internal class SubmitSuspend(private val owner: ApplicantDataModel) {
    suspend operator fun invoke() {
        // Nothing happens unless both saved and current items are present.
        val internalAppData = owner.savedItems ?: return
        val items = owner.currentItems ?: return

        val phoneItem = items
            .firstOrNull { it is ApplicantDataField && it.type == PhoneFieldType }

        // The phone value is formatted only when the form has a phone field and a "phone" entry
        // exists; otherwise null is passed on.
        val phoneNumber = if (phoneItem != null) owner.currentValues()["phone"]?.let {
            PhoneFormatter.format(it)
        } else {
            null
        }

        val existedTins = owner.tinOrderHelper.toSet(internalAppData)

        val errors: List<FieldError>? = validateFields(
            fields = items,
            strings = owner.getStrings(),
            tinRegex = owner.tinRegex,
            phoneEmptyError = owner.phoneEmptyError,
            phoneInvalidError = owner.phoneInvalidError,
            formattedNumber = phoneNumber,
            applicantData = owner.currentValues(),
            existedTins = existedTins,
        )

        // Any non-null list takes the error path, even an empty one.
        if (errors != null) {
            log("submitApplicantData: errors=${errors.size}")
            errors.forEach { error ->
                log("submitApplicantData: invalid field value=${error.field.value()}")
            }
            owner.submitFields(errors)
        } else {
            // Old errors are cleared from the state before the data is submitted.
            owner.updateState { it.copy(errors = emptyList()) }
            owner.submitApplicantData(internalAppData, items)
        }
    }
}
