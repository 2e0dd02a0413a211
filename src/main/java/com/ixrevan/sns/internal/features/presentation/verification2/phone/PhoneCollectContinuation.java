/*
 * Continuation that resumes a suspended HostEventFilter.emit call: invokeSuspend stores the
 * resumed result, sets the top bit of labelState, and calls emit again with a null value and
 * itself as continuation.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class PhoneCollectContinuation extends ContinuationImpl {
    public final HostEventFilter collector;
    public Object result;
    public int labelState;

    public PhoneCollectContinuation(HostEventFilter hostEventFilter, Continuation continuation) {
        super(continuation);
        collector = hostEventFilter;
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
