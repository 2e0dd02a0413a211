/*
 * Resume state for ListMapper.emit. It saves the resume value, sets the sign bit of label to mark
 * a resumption, and calls emit again with null and itself.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class ListMapperContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ListMapper mapper;

    public ListMapperContinuation(ListMapper listMapper, Continuation continuation) {
        super(continuation);
        this.mapper = listMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
