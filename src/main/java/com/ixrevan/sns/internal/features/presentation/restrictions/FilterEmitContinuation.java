/*
 * Continuation object for a suspended RestrictionsKeyMapper.emit call. It keeps the resumed result
 * and its label state. When resumed, it calls emit again with a null value and itself, so emit
 * carries on from its saved state.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterEmitContinuation extends ContinuationImpl {

    public Object result;
    public int labelState;
    public final RestrictionsKeyMapper owner;

    public FilterEmitContinuation(RestrictionsKeyMapper restrictionsKeyMapper, Continuation continuation) {
        super(continuation);
        this.owner = restrictionsKeyMapper;
    }

    // Stores the result, flags the state machine as resumed and re-enters emit.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit changes no other label bits.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
