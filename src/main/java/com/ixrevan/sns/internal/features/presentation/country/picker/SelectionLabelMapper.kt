/*
 * Turns a selection count into the primary button label, using the dialog's dynamic dictionary.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import kotlinx.coroutines.flow.FlowCollector

/** Maps the number of selected items to a localized action label. */
internal class SelectionLabelMapper(private val downstream: FlowCollector<String?>, private val dialog: CountryPickerDialog) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val count = value
        val strings = dialog.loadDynamicDictionary()
        // Zero or less uses the select-nothing text. A count of 3 replaces {count} with 3. A
        // missing dictionary or key emits null.
        val label: String? = if (count <= 0) {
            strings?.getString("sns_countries_action_selectNothing")
        } else {
            strings?.getString("sns_countries_action_selectMultiple")?.replace("{count}", count.toString())
        }
        downstream.emit(label)
    }
}
