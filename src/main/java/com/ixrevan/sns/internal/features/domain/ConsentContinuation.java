/*
 * Holds the state of the use case's suspended removeEmptyDocuments call. When resumed, it stores
 * the value, marks the label as a resumption and calls the method again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class ConsentContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final RemoveEmptyDocumentsUseCase useCase;

    public ConsentContinuation(RemoveEmptyDocumentsUseCase removeEmptyDocumentsUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = removeEmptyDocumentsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object removed = this.useCase.removeEmptyDocuments(null, null, this);
        // The suspension marker passes through as it is so the caller also suspends; any finished
        // value is wrapped in ResultBox.
        return removed == CoroutineSingletons.COROUTINE_SUSPENDED ? removed : new ResultBox(removed);
    }
}
