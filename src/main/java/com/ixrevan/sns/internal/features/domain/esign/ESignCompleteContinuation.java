/*
 * Continuation for ESignFetchUseCase.fetchESign. invokeSuspend records the resumed value, sets the
 * sign bit of label and re-enters fetchESign with this continuation. A suspension marker passes
 * through unchanged; any other result is wrapped in ResultBox.
 */
package com.ixrevan.sns.internal.features.domain.esign;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class ESignCompleteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ESignFetchUseCase owner;

    public ESignCompleteContinuation(ESignFetchUseCase eSignFetchUseCase, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = eSignFetchUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        Object objFetchESign = owner.fetchESign(null, this);
        if (objFetchESign == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objFetchESign;
        }
        return new ResultBox(objFetchESign);
    }
}
