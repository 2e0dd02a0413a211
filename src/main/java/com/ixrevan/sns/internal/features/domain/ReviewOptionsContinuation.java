/*
 * Resumes a suspended ReviewOptionsUseCase.fetch call by storing the delivered result, setting the
 * sign bit of label, and re-entering fetch with this continuation.
 */
package com.ixrevan.sns.internal.features.domain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReviewOptionsContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ReviewOptionsUseCase useCase;

    public ReviewOptionsContinuation(ReviewOptionsUseCase reviewOptionsUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = reviewOptionsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.useCase.fetch(this);
    }
}
