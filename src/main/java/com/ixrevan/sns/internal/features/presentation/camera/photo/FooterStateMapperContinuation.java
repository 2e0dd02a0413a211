/*
 * Resume state for FooterStateMapper.emit. It records the resume value, sets the sign bit of label
 * to mark a resumption, and calls emit again with null and itself, returning emit's result
 * unwrapped.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class FooterStateMapperContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FooterStateMapper mapper;

    public FooterStateMapperContinuation(FooterStateMapper footerStateMapper, Continuation continuation) {
        super(continuation);
        this.mapper = footerStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
