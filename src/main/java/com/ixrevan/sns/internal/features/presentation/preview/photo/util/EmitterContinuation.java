/*
 * Holds the resume state of a suspended EmitterAdapter.emit call. Resuming re-enters emit with
 * null as the value and itself as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.util;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class EmitterContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final EmitterAdapter adapter;

    public EmitterContinuation(EmitterAdapter emitterAdapter, Continuation continuation) {
        super(continuation);
        this.adapter = emitterAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the resumed value for emit to read.
        this.result = obj;
        // marks the call as a resumption of the suspended function
        this.label |= 0x80000000;
        return this.adapter.emit(null, this);
    }
}
