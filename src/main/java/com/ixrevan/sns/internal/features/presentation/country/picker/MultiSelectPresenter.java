package com.ixrevan.sns.internal.features.presentation.country.picker;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView$openSelector$1;

import kotlin.collections.CollectionsKt;

import unnamed.CoroutineLauncher;
import unnamed.DataBundle;
import unnamed.EmptyCollections;
import unnamed.FlowKt;
import unnamed.FlowUtilsKt;
import unnamed.SharedFlow;
import unnamed.SharedFlowAdapter;
import unnamed.SharingStrategies;
import unnamed.State;
import unnamed.StateFlow;
import unnamed.StateFlows;
import unnamed.TransformFlow;

/**
 * A presenter for picking several countries. Toggles build up a set, and confirm delivers that
 * set.
 */
public final class MultiSelectPresenter implements PickerPresenter {
    public final MultiSelectionListener listener;
    public final CountryPickerDialog dialog;
    public final PickerConfig config;
    public final SharedFlow selectionState;
    public final StateFlow selectedItems;

    public MultiSelectPresenter(CountryPickerDialog countryPickerDialog, SNSApplicantDataMultipleCountrySelectionFieldView$openSelector$1 listener) {
        this.dialog = countryPickerDialog;
        this.listener = listener;
        this.config = new PickerConfig(true);
        SharedFlow MutableStateFlow = StateFlows.create(null);
        this.selectionState = MutableStateFlow;
        int defaultValue = FlowUtilsKt.defaultValue;
        // The set stream is bound to the dialog's scope and starts as an empty set, so confirm
        // never reads null.
        StateFlow stateIn = FlowKt.stateIn(new TransformFlow(new MultiSelectionSource(null), new SharedFlowAdapter(MutableStateFlow, (byte) 12)), DataBundle.scope(countryPickerDialog), SharingStrategies.Lazily, EmptyCollections.emptySet);
        this.selectedItems = stateIn;
    }

    @Override
    public final PickerConfig getConfig() {
        return this.config;
    }

    @Override
    public final void toggleItem(CountryListAdapter countryListAdapter) {
        CoroutineLauncher.launch(DataBundle.scope(this.dialog), null, null, new ToggleItemAction(this, countryListAdapter, null), 3);
    }

    @Override
    public final State observeSelection() {
        // The selection set is turned into the dialog's label in two steps: a size step, then a
        // dialog-aware text step.
        return new DialogFilterFlow(new ItemMappingFlow(this.selectedItems), this.dialog);
    }


    @Override
    public final void confirm() {
        // Dismissing happens even with no listener. The set is copied into a list, and its order
        // follows the set's iteration order.
        MultiSelectionListener multiSelectionListener = this.listener;
        if (multiSelectionListener != null) {
            multiSelectionListener.onItemsSelected(CollectionsKt.toList((Iterable) this.selectedItems.getValue()));
        }
        this.dialog.dismiss();
    }
}
