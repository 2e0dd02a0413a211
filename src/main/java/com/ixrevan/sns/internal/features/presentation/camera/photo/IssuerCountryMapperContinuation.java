/*
 * Resume state for IssuerCountryMapper.emit. It stores the resume value, flags a resumption in the
 * sign bit of label, and re-enters emit with null and itself, returning emit's result directly.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class IssuerCountryMapperContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IssuerCountryMapper mapper;

    public IssuerCountryMapperContinuation(IssuerCountryMapper issuerCountryMapper, Continuation continuation) {
        super(continuation);
        this.mapper = issuerCountryMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
