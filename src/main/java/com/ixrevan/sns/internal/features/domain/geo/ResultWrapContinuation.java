/*
 * Resume frame for ResultOwner.execute. It stores the resumed value, sets label's sign bit, and
 * re-enters execute with a null argument.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class ResultWrapContinuation extends ContinuationImpl {
    public int label;
    public final ResultOwner owner;
    public Object result;

    public ResultWrapContinuation(ResultOwner resultOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = resultOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.execute(null, this);
        // COROUTINE_SUSPENDED passes through untouched; any completed outcome is wrapped in a
        // ResultBox.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultBox(outcome);
    }
}
