/*
 * Continuation object for a suspended RestrictionsStateMapper.emit call. It stores the resumed
 * result and label state. When resumed, it calls emit again with a null value and itself, so the
 * mapper carries on from where it suspended.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RestrictionsEmitContinuation extends ContinuationImpl {

    public Object result;
    /**
     * The sign bit set here leaves the lower label bits unchanged.
     */
    public int labelState;
    public final RestrictionsStateMapper owner;

    public RestrictionsEmitContinuation(RestrictionsStateMapper restrictionsStateMapper, Continuation continuation) {
        super(continuation);
        this.owner = restrictionsStateMapper;
    }

    // Stores the result, flags the state machine as resumed and re-enters emit.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
