/*
 * Resumption record for CountryListCollector.emit, keeping the last result in state.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class PhotoFlowEmitContinuation extends ContinuationImpl {
    public final CountryListCollector mapper;
    public Object state;
    public int success;

    public PhotoFlowEmitContinuation(CountryListCollector mapper, Continuation cont) {
        super(cont);
        this.mapper = mapper;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.state = result;
        // Setting the sign bit by OR keeps the other bits of success. emit gets a null value and
        // reads its progress from this record.
        this.success = this.success | Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
