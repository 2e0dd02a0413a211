/*
 * Saves the progress of the use case's suspended acceptAgreement call; when resumed, it stores the
 * value, flags the label and calls that method again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class UploadContinuation extends ContinuationImpl {

    /**
     * This class never sets or reads applicant.
     */
    public Applicant applicant;
    public Object result;
    public int label;
    public final AgreementAcceptUseCase useCase;

    public UploadContinuation(AgreementAcceptUseCase agreementAcceptUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = agreementAcceptUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls acceptAgreement again with three nulls and false, so the resumed call relies on
        // this object.
        Object accepted = this.useCase.acceptAgreement(null, null, null, false, this);
        // Only a finished value is wrapped in ResultBox; the suspension marker is returned as it
        // is.
        return accepted == CoroutineSingletons.COROUTINE_SUSPENDED ? accepted : new ResultBox(accepted);
    }
}
