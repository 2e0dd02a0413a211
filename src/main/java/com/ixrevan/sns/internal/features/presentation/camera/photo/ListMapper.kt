/*
 * Wraps each emitted country list, an empty one included, in a CountryPickerDialog and forwards it
 * downstream.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.flow.FlowCollector

internal class ListMapper(
    private val downstream: @JvmSuppressWildcards FlowCollector<CountryPickerDialog>,
) : FlowCollector<List<CountryItem>> {
    override suspend fun emit(value: List<CountryItem>) {
        downstream.emit(
            CountryPickerDialog(
                items = value,
            )
        )
    }
}
