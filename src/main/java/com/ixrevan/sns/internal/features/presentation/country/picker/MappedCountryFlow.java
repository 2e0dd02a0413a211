/*
 * Adapts a SelectionMapFlow into a Flow. Collecting it collects the source, with the caller's
 * collector wrapped in a CountryPickerCollector.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Flow;
import unnamed.FlowCollector;

public final class MappedCountryFlow implements Flow {

    public final SelectionMapFlow source;

    public MappedCountryFlow(SelectionMapFlow selectionMapFlow) {
        this.source = selectionMapFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Collects the source through a collector that maps each value before passing it on
        Object collect = this.source.collect(new CountryPickerCollector(collector), continuation);
        // If the source collection suspends, the suspension marker is passed up unchanged so the
        // caller's coroutine resumes later. Otherwise collection has finished and Unit is
        // returned.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
