/*
 * Resume point for CountryPickerCollector's suspending emit. The resumed value goes into result,
 * the sign bit of label is set, and emit is entered again with this same continuation so it
 * continues from its saved label.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {

    public final CountryPickerCollector emitter;
    public int label;
    public Object result;

    public FlowEmitContinuation(CountryPickerCollector countryPickerCollector, Continuation continuation) {
        super(continuation);
        this.emitter = countryPickerCollector;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}
