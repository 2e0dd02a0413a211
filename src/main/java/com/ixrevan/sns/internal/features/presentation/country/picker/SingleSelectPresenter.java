package com.ixrevan.sns.internal.features.presentation.country.picker;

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
import unnamed.ValueFlow;

/**
 * A presenter for picking one country, where a toggle selects the item and closes the dialog.
 */
public final class SingleSelectPresenter implements PickerPresenter {
    public final CountryPickerDialog dialog;
    public final SelectionListener listener;
    public final PickerConfig config;
    public final SharedFlow selectionState;
    public final StateFlow selectedItems;


    public SingleSelectPresenter(CountryPickerDialog countryPickerDialog, SelectionListener selectionListener) {
        this.dialog = countryPickerDialog;
        this.listener = selectionListener;
        // Single select shows no checkboxes.
        this.config = new PickerConfig(false);
        SharedFlow MutableStateFlow = StateFlows.create(null);
        this.selectionState = MutableStateFlow;
        int defaultValue = FlowUtilsKt.defaultValue;
        // The selection stream is bound to the dialog's scope, starts lazily and begins as an
        // empty set, so readers see a value before any toggle.
        StateFlow stateIn = FlowKt.stateIn(new TransformFlow(new SelectionFlowCollectLambda(null), new SharedFlowAdapter(MutableStateFlow, (byte) 12)), DataBundle.scope(countryPickerDialog), SharingStrategies.Lazily, EmptyCollections.emptySet);
        this.selectedItems = stateIn;
    }

    @Override
    public final PickerConfig getConfig() {
        return this.config;
    }

    @Override
    public final void toggleItem(CountryListAdapter countryListAdapter) {
        // The toggle runs as a coroutine in the dialog's scope, so it stops when that scope is
        // cancelled.
        CoroutineLauncher.launch(DataBundle.scope(this.dialog), null, null, new SelectItemAction(this, countryListAdapter, this.dialog, null), 3);
    }

    @Override
    public final State observeSelection() {
        // Single select never shows a selection label, so the stream it gives here holds null.
        return new ValueFlow(null, (byte) 4);
    }

    /**
     * Does nothing, because selecting an item already reports it and closes the dialog.
     */
    @Override
    public final void confirm() {
    }


}
