/*
 * Returns a copy of the view state where the form item whose key matches the owner item's key has
 * its error cleared. Every other item passes through unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.form.model.key
import com.ixrevan.sns.internal.core.presentation.form.model.withError

internal class FormItemsMapSuspend(private val owner: FormItem) {
    suspend operator fun invoke(state: ViewState): ViewState = state.copy(
        formItems = state.formItems.map { formItem ->
            if (formItem.key != owner.key) {
                formItem
            } else {
                // Every item that shares that key is cleared, not just the first.
                formItem.withError(null)
            }
        }
    )
}
