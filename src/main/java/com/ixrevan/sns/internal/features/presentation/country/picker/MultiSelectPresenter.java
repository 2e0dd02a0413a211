/*
 * Handles multi-select mode. toggleItem pushes the latest adapter into selectionState, and
 * selectedItems is derived from it with transformLatest and a SelectionFlowCollectLambda. That
 * derived flow is shared lazily in the dialog's lifecycle scope and starts as an empty set.
 * observeSelection wraps selectedItems in ItemMappingFlow and DialogFilterFlow, and confirm hands
 * the current set to the listener as a list and dismisses the dialog.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;


import kotlin.collections.CollectionsKt;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MultiSelectPresenter implements PickerPresenter {
    public final MultiSelectionListener listener;
    public final CountryPickerDialog dialog;
    public final PickerConfig config;
    public final MutableStateFlow selectionState;
    public final StateFlow selectedItems;

    public MultiSelectPresenter(CountryPickerDialog countryPickerDialog, MultiSelectionListener listener) {
        this.dialog = countryPickerDialog;
        this.listener = listener;
        // true turns on checkboxes in this mode.
        this.config = new PickerConfig(true);
        // Starts as null. filterNotNull drops that value, so nothing is transformed until the
        // first toggleItem.
        this.selectionState = StateFlowKt.MutableStateFlow(null);
        // transformLatest cancels work for an older adapter when a newer one arrives. Lazily
        // starts sharing with the first collector and keeps it running for the rest of the
        // lifecycle scope.
        this.selectedItems = FlowKt.stateIn(FlowKt.transformLatest(FlowKt.filterNotNull(this.selectionState), new SelectionFlowCollectLambda()), LifecycleOwnerKt.getLifecycleScope(countryPickerDialog), SharingStarted.Companion.getLazily(), SetsKt.emptySet());
    }

    @Override
    public final PickerConfig getConfig() {
        return this.config;
    }

    @Override
    public final void toggleItem(CountryListAdapter countryListAdapter) {
        // Setting the same adapter instance again emits nothing, because MutableStateFlow skips
        // equal values.
        this.selectionState.setValue(countryListAdapter);
    }

    @Override
    public final Flow observeSelection() {
        return new DialogFilterFlow(new ItemMappingFlow(this.selectedItems), this.dialog);
    }


    @Override
    public final void confirm() {
        MultiSelectionListener multiSelectionListener = this.listener;
        if (multiSelectionListener != null) {
            // Copies the current snapshot into a list. If no collector ever started the sharing,
            // this is the initial empty set, so the listener gets an empty list.
            multiSelectionListener.onItemsSelected(CollectionsKt.toList((Iterable) this.selectedItems.getValue()));
        }
        // The dialog is dismissed even when no listener is set.
        this.dialog.dismiss();
    }
}
