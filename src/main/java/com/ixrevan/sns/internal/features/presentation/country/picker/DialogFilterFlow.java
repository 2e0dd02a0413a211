/*
 * Outermost stage of MultiSelectPresenter.observeSelection. Collecting it collects the
 * ItemMappingFlow upstream through a SelectionLabelMapper, which holds both the downstream
 * collector and the dialog.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class DialogFilterFlow implements Flow {

    public final CountryPickerDialog dialog;
    public final ItemMappingFlow upstream;

    public DialogFilterFlow(ItemMappingFlow itemMappingFlow, CountryPickerDialog countryPickerDialog) {
        this.upstream = itemMappingFlow;
        this.dialog = countryPickerDialog;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object collect = this.upstream.collect(new SelectionLabelMapper(emitter, this.dialog), continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends too. Any other upstream
        // result is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
