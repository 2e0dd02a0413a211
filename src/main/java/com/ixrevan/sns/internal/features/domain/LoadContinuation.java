/*
 * Holds saved state for a suspended Loader.load call. On resumption it re-enters load and wraps a
 * completed outcome in a ResultBox.
 */
package com.ixrevan.sns.internal.features.domain;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class LoadContinuation extends ContinuationImpl {

    public List list;
    public Iterator iterator;
    public String value;
    public Object result;
    public int label;
    public final Loader loader;

    public LoadContinuation(Loader loader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.loader.load(null, this);
        // The suspension marker must pass through unwrapped, so the caller can still tell that the
        // call suspended again.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new ResultBox(outcome);
    }
}
