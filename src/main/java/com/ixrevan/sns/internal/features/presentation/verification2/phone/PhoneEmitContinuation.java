/*
 * Continuation that resumes a suspended PhoneCountryFilter.emit call: invokeSuspend stores the
 * resumed result, sets the top bit of labelState, and calls emit again with a null value and
 * itself as continuation.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class PhoneEmitContinuation extends ContinuationImpl {
    public final PhoneCountryFilter collector;
    public Object result;
    public int labelState;

    public PhoneEmitContinuation(PhoneCountryFilter phoneCountryFilter, Continuation continuation) {
        super(continuation);
        collector = phoneCountryFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objEmit;
        result = obj;
        labelState |= Integer.MIN_VALUE;
        objEmit = collector.emit(null, this);
        return objEmit;
    }
}
