/*
 * Handles the add and remove TIN form actions by editing the owner's current item list, and on
 * removal its field values as well, then resubmits the fields with no errors. Actions with any
 * other id do nothing.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.features.data.model.common.AdditionalTinFieldType
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.features.data.model.common.TaxFieldType
import com.ixrevan.sns.internal.features.data.model.common.TinFieldType

internal class TinChangeSuspend(
    private val owner: ApplicantDataModel,
    private val item: FormAction,
) {
    suspend operator fun invoke() {
        when (item.id) {
            "add_tin" -> {
                val items = owner.currentItems ?: return
                // New ids continue after the highest index among additional-TIN and tax fields:
                // indices 0 and 2 give 3, and no such fields give 0.
                val nextTinId = items
                    .filterIsInstance<ApplicantDataField>()
                    .mapNotNull {
                        when (val type = it.type) {
                            is AdditionalTinFieldType -> type.index
                            is TaxFieldType -> type.index
                            else -> null
                        }
                    }
                    .maxOrNull()
                    ?.plus(1)
                    ?: 0

                // This is the position just after the last TIN-related field; when there is none,
                // indexOfLast gives -1, so insertion starts at 0.
                val lastTinIndex =
                    items.indexOfLast {
                        it is ApplicantDataField &&
                            (it.type == TinFieldType || it.type is TaxFieldType || it.type is AdditionalTinFieldType)
                    } + 1

                // The helper inserts into a mutable copy, which then replaces the owner's list.
                val newItems = items.toMutableList()
                owner.tinOrderHelper.insert(
                    newItems,
                    nextTinId,
                    lastTinIndex
                )

                owner.currentItems = newItems
                owner.submitFields(null)
            }
            "remove_tin" -> {
                val items = owner.currentItems ?: return
                val values = owner.currentValues()
                // A missing or non-numeric value leaves items and values unchanged.
                val tinId = item.value?.toIntOrNull()
                val (newItems, newValues) =
                    if (tinId != null) {
                        val withTIN = items.filterIsInstance<ApplicantDataField>().firstOrNull { it.type == TinFieldType }
                        // Only tax fields are counted here; additional-TIN fields do not count
                        // toward keeping the last entry.
                        val tinIds = items.filterIsInstance<ApplicantDataField>().count { it.type is TaxFieldType }

                        // The last tax entry stays while the TIN field is required
                        if (withTIN?.required == true && tinIds <= 1) {
                            FormItemsUpdate(items, values)
                        } else {
                            val typeTin = AdditionalTinFieldType(tinId)
                            val typeTax = TaxFieldType(tinId)
                            // Both the additional-TIN and the tax field with this id are dropped,
                            // matched by type equality, and their values are removed under the
                            // same types' keys.
                            val newFormItems = items.filterNot {
                                it is ApplicantDataField && (it.type == typeTin || it.type == typeTax)
                            }
                            val newMap = values.toMutableMap()
                            newMap.remove(typeTin.key)
                            newMap.remove(typeTax.key)

                            FormItemsUpdate(newFormItems, newMap)
                        }
                    } else FormItemsUpdate(items, values)

                // Items and values are written back before submitFields runs, including in the
                // unchanged cases.
                owner.currentItems = newItems
                owner.setFieldValues(newValues)
                owner.submitFields(null)
            }
        }
    }
}
