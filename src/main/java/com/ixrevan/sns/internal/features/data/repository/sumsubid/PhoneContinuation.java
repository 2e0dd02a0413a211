/*
 * Holds the state of the repository's suspended requestAuthCode call; when resumed, it records the
 * delivered value and calls that method again with this object.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PhoneContinuation extends ContinuationImpl {

    /**
     * This class never sets or reads phone; it is kept for the resumed method.
     */
    public String phone;
    public Object result;
    public int label;
    public final SumsubIdRepositoryImpl repository;

    public PhoneContinuation(SumsubIdRepositoryImpl sumsubIdRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = sumsubIdRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The phone argument is null, so the resumed call has to work from what this object holds.
        return this.repository.requestAuthCode(null, this);
    }
}
