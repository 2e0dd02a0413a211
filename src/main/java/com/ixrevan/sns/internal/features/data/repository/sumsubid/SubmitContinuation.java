/*
 * Saves the progress of the repository's suspended confirmAuthCode call; when resumed, it stores
 * the value and re-enters that method, passing itself as the continuation.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final SumsubIdRepositoryImpl repository;

    public SubmitContinuation(SumsubIdRepositoryImpl sumsubIdRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = sumsubIdRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null, so this object alone carries what the resumed call needs.
        return this.repository.confirmAuthCode(null, null, this);
    }
}
