package com.ixrevan.sns.internal.features.presentation.country.picker

import com.ixrevan.sns.internal.features.presentation.country.CountryItem

/** Toggles the clicked item in the adapter's selection and publishes the new selection. */
internal class ItemClickReference(val receiver: CountryListAdapter) : Function1<CountryItem, Unit> {
    override operator fun invoke(p1: CountryItem) {
        val selected = receiver.selectedItems
        // Clicking a selected item removes it, otherwise adds it; the adapter set and the
        // published state always get the same new set.
        val updated = if (p1 in selected) selected - p1 else selected + p1
        receiver.selectedItems = updated
        receiver.mutableSelectionState.value = updated
    }
}
