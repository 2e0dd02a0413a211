/*
 * Resumes NavigationRepository.goNext after a suspension, as the continuation object holding that
 * call's coroutine state. invokeSuspend records the resumed value, flags the label and re-enters
 * goNext with a null argument, returning COROUTINE_SUSPENDED unchanged or wrapping any other
 * result in ResultBox.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class GoNextContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final NavigationRepository owner;

    public GoNextContinuation(NavigationRepository navigationRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = navigationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend state machine it is resuming with this continuation.
        this.label |= Integer.MIN_VALUE;
        Object goNextResult = this.owner.goNext(null, this);
        return goNextResult == CoroutineSingletons.COROUTINE_SUSPENDED ? goNextResult : new ResultBox(goNextResult);
    }
}
