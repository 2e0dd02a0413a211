/*
 * Handles single-select mode. toggleItem launches a SelectItemAction in the dialog's lifecycle
 * scope with this presenter, the adapter and the dialog, and observeSelection emits a single null.
 * confirm is empty. The constructor builds the same null-seeded selectionState and lazily shared
 * selectedItems as the multi-select presenter.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SingleSelectPresenter implements PickerPresenter {
    public final CountryPickerDialog dialog;
    public final SelectionListener listener;
    public final PickerConfig config;
    public final MutableStateFlow selectionState;
    public final StateFlow selectedItems;


    public SingleSelectPresenter(CountryPickerDialog countryPickerDialog, SelectionListener selectionListener) {
        this.dialog = countryPickerDialog;
        this.listener = selectionListener;
        // false hides row checkboxes in this mode.
        this.config = new PickerConfig(false);
        this.selectionState = StateFlowKt.MutableStateFlow(null);
        // The empty set is the value until sharing starts, and it remains so while selectionState
        // stays null.
        this.selectedItems = FlowKt.stateIn(FlowKt.transformLatest(FlowKt.filterNotNull(this.selectionState), new SelectionFlowCollectLambda()), LifecycleOwnerKt.getLifecycleScope(countryPickerDialog), SharingStarted.Companion.getLazily(), SetsKt.emptySet());
    }

    @Override
    public final PickerConfig getConfig() {
        return this.config;
    }

    @Override
    public final void toggleItem(CountryListAdapter countryListAdapter) {
        // Launched with default context and start in the dialog's lifecycle scope, so the work is
        // cancelled if that lifecycle is destroyed before it runs.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.dialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectItemAction(this, countryListAdapter, this.dialog));
    }

    @Override
    public final Flow observeSelection() {
        // Emits exactly one null and then completes.
        return FlowKt.flowOf((Object) null);
    }

    @Override
    public final void confirm() {
    }


}
