/*
 * Continuation for TitleFlowCollector.emit. On resume it stores the result and calls emit again
 * with itself.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final TitleFlowCollector owner;

    public EmitContinuation(TitleFlowCollector titleFlowCollector, Continuation continuation) {
        super(continuation);
        owner = titleFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit of stateFlags and keeps the rest, then re-enters emit with a null
        // value.
        stateFlags |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
