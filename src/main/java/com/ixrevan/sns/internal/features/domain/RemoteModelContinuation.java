/*
 * Saves where the use case's suspended submitDocument call stopped. When resumed, it records the
 * delivered value, sets the label's sign bit and calls submitDocument again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.remote.PaymentSourceInfoRequest;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class RemoteModelContinuation extends ContinuationImpl {

    public PaymentSourceInfoRequest request;
    /**
     * This class never sets request or savedUseCase; savedUseCase is separate from the final
     * useCase field below.
     */
    public DocumentSubmitUseCase savedUseCase;
    public Object result;
    public int label;
    public final DocumentSubmitUseCase useCase;

    public RemoteModelContinuation(DocumentSubmitUseCase documentSubmitUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = documentSubmitUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object submitDocument = this.useCase.submitDocument(null, this);
        // Only a finished result is boxed in ResultBox; the suspension marker passes through so
        // the caller suspends as well.
        return submitDocument == CoroutineSingletons.COROUTINE_SUSPENDED ? submitDocument : new ResultBox(submitDocument);
    }
}
