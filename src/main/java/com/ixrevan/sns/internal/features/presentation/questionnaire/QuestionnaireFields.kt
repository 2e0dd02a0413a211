/*
 * Turns questionnaire field descriptors into form rows. Each descriptor's type is looked up as a
 * FieldType, then mapped through a switch table by the enum's ordinal to a case number, and
 * toFieldModel picks the row class by that number. isMultiValue uses the same case numbers to tell
 * which fields keep a list of options instead of one value: cases 9, 11 and 13 are the
 * multi-select, multiple-country and file-list rows. A type FieldType doesn't know gets case 0 and
 * becomes a read-only row.
 */
package com.ixrevan.sns.internal.features.presentation.questionnaire

import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.BoolFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel2
import com.ixrevan.sns.internal.core.presentation.form.model.DateTimeFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FileFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FileListFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.MultiSelectFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.MultipleCountryFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.RadioFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.RadioOption
import com.ixrevan.sns.internal.core.presentation.form.model.ReadOnlyFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.TitleFieldModel
import com.ixrevan.sns.internal.features.data.model.common.FieldType
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.features.data.utils.FieldTypeMapping

/** A questionnaire's questions as the form's rows, one kind of row for each kind of field. */
internal object QuestionnaireFields {

    /** The case of [item]'s kind in the kinds' switch map; 0 for a kind not known. */
    private fun case(item: FieldDescriptor): Int =
        FieldType.of(item.type)?.let { FieldTypeMapping.`$SwitchMap$com$sumsub$sns$internal$features$data$model$common$FieldType`[it.ordinal] } ?: 0

    /** Whether [item] takes several values (kept as its options). */
    fun isMultiValue(item: FieldDescriptor): Boolean = case(item) in setOf(9, 11, 13)

    /**
     * The row of [item] in the section [sectionId] with its answer [value] so far and [error]:
     * text and unknown kinds a text input, a select a radio group, a dropdown a selection, the
     * country kinds choose out of the item's choices.
     */
    fun toFieldModel(sectionId: String, item: FieldDescriptor, value: String?, error: String?): BaseFieldModel {
        // Built lazily, only for the phone and country rows that use it. An option without a label
        // shows its code, and a later duplicate code replaces an earlier one.
        val choices by lazy { item.items.orEmpty().associate { it.code to (it.label ?: it.code) } }
        // Example: case 2 gives a title row. The current answer is passed only to the bool and
        // selection rows, cases 6 and 8.
        return when (case(item)) {
            2 -> TitleFieldModel(item, sectionId, error)
            3 -> PhoneFieldModel(item, sectionId, choices, error = error)
            4 -> CalendarFieldModel(item, sectionId, error = error)
            5 -> DateTimeFieldModel(item, sectionId, error)
            6 -> BoolFieldModel(item, sectionId, value, error)
            // Radio options follow item.items in order, and a null list gives the row null.
            7 -> RadioFieldModel(item, sectionId, item.items?.map { RadioOption(it.code, it.label ?: it.code) }, error = error)
            8 -> SelectionFieldModel(item, sectionId, value, error = error)
            9 -> MultiSelectFieldModel(item, sectionId, error = error)
            10 -> CountryFieldModel2(item, sectionId, choices, error)
            11 -> MultipleCountryFieldModel(item, sectionId, choices, error)
            12 -> FileFieldModel(item, sectionId, item.label, null, null, null, null, error = error)
            13 -> FileListFieldModel(item, sectionId, item.label, item.title, null, null, error = error)
            else -> ReadOnlyFieldModel(item, sectionId, error = error)
        }
    }
}
