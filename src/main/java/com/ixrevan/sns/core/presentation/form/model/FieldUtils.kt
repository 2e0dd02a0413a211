/*
 * Decides whether each kind of form field model holds an acceptable value. It reads entered values
 * through a FieldValueResolver and checks them against FieldValidator, per-type required rules,
 * phone masks and file-count limits. isFieldValid dispatches on the concrete model type. Phone
 * fields are checked against a companion country-code field made by buildCountryCodeField, and
 * file-list fields hand their count rules to isMultiValueValid. The other helpers derive a FieldId
 * from a model and map a FieldError to its message text.
 */
package com.ixrevan.sns.core.presentation.form.model

import com.ixrevan.sns.core.presentation.form.FieldValueResolver
import com.ixrevan.sns.internal.core.presentation.form.FieldErrorMessages
import com.ixrevan.sns.internal.core.presentation.form.FieldId
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.BoolFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel2
import com.ixrevan.sns.internal.core.presentation.form.model.DateTimeFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.DropdownFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.core.presentation.form.model.FileFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FileListFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FlagFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.HintFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.InfoFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.MultiSelectFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.MultipleCountryFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.NoteFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.RadioFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.ReadOnlyFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.SubmitFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.TextFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.TitleFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.UploadFieldModel
import com.ixrevan.sns.internal.core.presentation.util.InputMaskApplier
import com.ixrevan.sns.internal.core.presentation.widget.autocompletePhone.util.AutocompletePhoneUtils
import com.ixrevan.sns.internal.features.data.model.common.FileLimitSpec
import com.ixrevan.sns.internal.features.data.model.common.FixedFileLimit
import com.ixrevan.sns.internal.features.data.model.common.PercentFileLimit
import com.ixrevan.sns.internal.features.data.model.common.RangeFileLimit
import com.ixrevan.sns.internal.features.data.model.common.remote.FileLimitRange
import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor

import unnamed.Unreachable

/**
 * Returns true when the field has no error. The types listed after file lists, such as text,
 * upload and dropdown, are accepted without inspection. Branches are tested in order, so a model
 * matching several types is judged by the first one.
 */
fun isFieldValid(field: BaseFieldModel, fieldValueResolver: FieldValueResolver): Boolean {
    return when {
        // For these types, a null result from FieldValidator means no error.
        field is ReadOnlyFieldModel -> FieldValidator.validate(field.fieldId(), fieldValueResolver.getDisplayValue(field)) == null
        field is TitleFieldModel -> FieldValidator.validate(field.fieldId(), fieldValueResolver.getDisplayValue(field)) == null
        field is BoolFieldModel -> FieldValidator.validate(field.fieldId(), fieldValueResolver.getDisplayValue(field)) == null
        field is CalendarFieldModel -> FieldValidator.validate(field.fieldId(), fieldValueResolver.getDisplayValue(field)) == null
        field is DateTimeFieldModel -> FieldValidator.validate(field.fieldId(), fieldValueResolver.getDisplayValue(field)) == null
        field is CountryFieldModel2 -> FieldValidator.validate(field.fieldId(), fieldValueResolver.getDisplayValue(field)) == null
        field is MultipleCountryFieldModel -> {
            val displayValues = fieldValueResolver.getDisplayValues(field)
            // Null and empty value lists both count as no value, so a required field with either
            // is invalid.
            val hasValue = displayValues?.isNotEmpty() == true
            (field.descriptor.required != true) || hasValue
        }
        field is SelectionFieldModel -> {
            val enumValue = fieldValueResolver.getDisplayValue(field)
            val enum = field.descriptor.items.orEmpty()

            // Blank means null, empty or whitespace only. NOT_VALID needs a non-empty item list
            // with no code equal to the value. For example, items with codes a and b reject c and
            // accept a, and with no items at all any value passes.
            val error = when {
                field.descriptor.required == true && (enumValue.isNullOrBlank()) -> FieldError.REQUIRED
                enum.isNotEmpty() && !enumValue.isNullOrBlank() && enum.firstOrNull { it.code == enumValue } == null -> FieldError.NOT_VALID
                else -> null
            }

            error == null
        }
        field is PhoneFieldModel -> {

            // The selected country code is held under a separate synthetic field, so it is fetched
            // by building that field's model and asking the resolver.
            val code = fieldValueResolver.getDisplayValue(buildCountryCodeField(field))

            val textValue = fieldValueResolver.getDisplayValue(field).orEmpty()
            // The required and validator checks below work on the formatted number, not the raw
            // text.
            val normalized = PhoneMask.format(code, textValue)
            // Without a validator error, a non-blank number is still rejected when it does not fill its country's mask
            val error = FieldValidator.validate(field.descriptor, normalized)
                ?: FieldError.NOT_VALID.takeIf {
                    // A placeholder text, a blank number, or a code with no mask or no pattern
                    // never yields this mask error. Only the digits of the formatted number are
                    // tested against the pattern.
                    !AutocompletePhoneUtils.isPlaceholder(textValue) && normalized.isNotBlank() &&
                        field.phoneMasks[code.orEmpty()]?.pattern?.let { !AutocompletePhoneUtils.isComplete(it, AutocompletePhoneUtils.digits(normalized)) } == true
                }

            // A required phone that formats to blank is invalid even when the validator found
            // nothing.
            val hasError = (field.descriptor.required == true && normalized.isBlank()) || error != null

            !hasError
        }
        field is RadioFieldModel -> {
            val displayValue = fieldValueResolver.getDisplayValue(field)
            // This uses isNullOrEmpty, so unlike the selection check, whitespace counts as a
            // value.
            val hasValue = !displayValue.isNullOrEmpty()
            (field.descriptor.required != true) || hasValue
        }
        field is MultiSelectFieldModel -> {
            val displayValues = fieldValueResolver.getDisplayValues(field)
            val hasValue = displayValues?.isNotEmpty() == true
            (field.descriptor.required != true) || hasValue
        }
        field is FileFieldModel -> {
            val term = fieldValueResolver.getDisplayValue(field)
            val error = when {
                field.descriptor.required == true && (term == null) -> FieldError.REQUIRED
                else -> null
            }

            // Any non-null selectedFile makes the field invalid, even when the required check
            // passes.
            error == null && field.selectedFile == null
        }
        field is FileListFieldModel -> {
            // The field is valid only when the count rules pass and selectedFiles is null or
            // empty.
            when {
                !isMultiValueValid(field, fieldValueResolver) -> false
                field.selectedFiles.isNullOrEmpty() -> true
                else -> false
            }
        }
        field is UploadFieldModel -> true
        field is CountryFieldModel -> true
        field is TextFieldModel -> true
        field is HintFieldModel -> true
        field is DropdownFieldModel -> true
        field is SubmitFieldModel -> true
        field is NoteFieldModel -> true
        field is InfoFieldModel -> true
        field is FlagFieldModel -> true
        else -> {
            // false is returned only if Unreachable.fail() returns normally.
            Unreachable.fail()
            false
        }
    }
}

/**
 * A missing key or id becomes an empty string, so every model lacking both maps to the same
 * FieldId.
 */
fun BaseFieldModel.toFieldId(): FieldId {
    return FieldId(
        category = key().orEmpty(),
        name = fieldId().id.orEmpty()
    )
}

/**
 * Returns true when no limit check is needed. Otherwise it returns the verdict of
 * InputMaskApplier.isWithinLimit on the current file count, passed as a string.
 */
fun isMultiValueValid(field: FileListFieldModel, fieldValueResolver: FieldValueResolver): Boolean {

    val displayValues = fieldValueResolver.getDisplayValues(field).orEmpty()
    val hasValue = displayValues.isNotEmpty()

    // The limit is checked for every required field. An optional field is checked only when it has
    // files and its limit demands some, meaning a range with min above zero or a percent above
    // zero. An optional empty field always passes.
    val hasError = when {
        field.descriptor.required == true -> true
        hasValue -> {
            val fileLimit = FileLimitSpec.parse(field.descriptor.limit)
            when {
                fileLimit is RangeFileLimit && fileLimit.range.min.toInt() > 0 -> true
                fileLimit is PercentFileLimit && fileLimit.value > 0.0 -> true
                else -> false
            }
        }
        else -> false
    }

    val count = displayValues.size.toString()

    // A required field with a fixed limit needs between one and that many files
    var fileLimit = FileLimitSpec.parse(field.descriptor.limit)
    // For example, a required field with fixed limit 3 becomes a range of 1 to 3, so zero files
    // are checked against a minimum of one. Fixed limits on optional fields are passed on
    // unchanged.
    if (fileLimit != null && fileLimit is FixedFileLimit && field.descriptor.required == true) {
        fileLimit = RangeFileLimit(FileLimitRange(min = 1.0, max = fileLimit.value))
    }

    return !hasError || InputMaskApplier.isWithinLimit(fileLimit, count)
}

fun buildCountryPhoneCodeField(field: PhoneFieldModel): CountryFieldModel {
    // Each call returns a new model whose key is the phone key prefixed with internal. and whose
    // id is the phone id followed by .countryPhoneCode.
    val formKey = "internal.${field.key}"
    val descriptor = FieldDescriptor("${field.descriptor.id}.countryPhoneCode", null, null, "text", false)
    return CountryFieldModel(descriptor, formKey)
}

/**
 * This differs from buildCountryPhoneCodeField only in the .countryCode id suffix. isFieldValid
 * reads a phone's selected country code through this field.
 */
fun buildCountryCodeField(field: PhoneFieldModel): CountryFieldModel {
    val formKey = "internal.${field.key}"
    val descriptor = FieldDescriptor(
        "${field.descriptor.id}.countryCode",
        null,
        null,
        "text",
        false
    )
    return CountryFieldModel(descriptor, formKey)
}

/**
 * Returns null when messages is null or holds no text for the error.
 */
fun getErrorMessage(fieldError: FieldError, messages: FieldErrorMessages?): String? {
    return when {
        fieldError == FieldError.REQUIRED -> messages?.required
        fieldError == FieldError.NOT_VALID -> messages?.notValid
        else -> {
            Unreachable.fail()
            null
        }
    }
}
