/*
 * Runs as a suspend function of a scope. It points the presenter's selection state at the adapter,
 * then follows the adapter's selection flow without its current value. For each emission it works
 * out which items changed since the last one. Only when exactly one item changed does it go to
 * SelectItemContinuation.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop

/**
 * The single-select toggle: the presenter follows [adapter]'s selection, and each item the applicant
 * clicks (the one the selection gains or loses) is chosen through [SelectItemContinuation].
 */
internal class SelectItemAction(
    private val presenter: SingleSelectPresenter,
    private val adapter: CountryListAdapter,
    private val dialog: CountryPickerDialog,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.selectionState.value = adapter
        // previous starts from the current selection, which drop(1) skips, so the first emission
        // is compared against it.
        var previous = adapter.selectedItems as Set<CountryItem>
        (adapter.selectionState as StateFlow<Set<CountryItem>>).drop(1).collect { current ->
            val clicked = (current - previous) + (previous - current)
            previous = current
            clicked.singleOrNull()?.let { (SelectItemContinuation(presenter, dialog, null) as suspend (CountryItem) -> Unit)(it) }
        }
    }
}
