/*
 * Resumes NavigationRepository.fetchState after a suspension, acting as the continuation object
 * that call keeps its coroutine state in. invokeSuspend stores the resumed value, flags the label
 * and re-enters fetchState with false, then wraps a finished result in ResultBox.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class FetchStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final NavigationRepository owner;

    public FetchStateContinuation(NavigationRepository navigationRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = navigationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is the flag Kotlin suspend state machines check to recognise they are
        // resuming with this continuation.
        this.label |= Integer.MIN_VALUE;
        Object fetchStateResult = this.owner.fetchState(false, this);
        return fetchStateResult == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchStateResult : new ResultBox(fetchStateResult);
    }
}
