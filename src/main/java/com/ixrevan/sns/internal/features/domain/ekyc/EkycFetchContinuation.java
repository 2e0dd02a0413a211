/*
 * Continuation holding suspended state for EidErrorReporter.reportEidError, keeping the resumed
 * value, requestId and a state label; invokeSuspend re-enters reportEidError with this
 * continuation and wraps a finished result in ResultBox.
 */
package com.ixrevan.sns.internal.features.domain.ekyc;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class EkycFetchContinuation extends ContinuationImpl {
    public Object result;
    public String requestId;
    public int label;
    public final EidErrorReporter owner;

    public EkycFetchContinuation(EidErrorReporter eidErrorReporter, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = eidErrorReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit of label flags a resume before re-entering the owner.
        label |= Integer.MIN_VALUE;
        Object objReportEidError = owner.reportEidError(null, this);
        if (objReportEidError == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objReportEidError;
        }
        return new ResultBox(objReportEidError);
    }
}
