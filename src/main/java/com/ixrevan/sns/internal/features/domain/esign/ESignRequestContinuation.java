/*
 * Continuation for ESignSubmitUseCase.submitESign. invokeSuspend records the resumed value, sets
 * the sign bit of label and re-enters submitESign with two nulls and this continuation. A
 * suspension marker passes through; other results are wrapped in ResultBox.
 */
package com.ixrevan.sns.internal.features.domain.esign;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class ESignRequestContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ESignSubmitUseCase owner;

    public ESignRequestContinuation(ESignSubmitUseCase eSignSubmitUseCase, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = eSignSubmitUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        Object objSubmitESign = owner.submitESign(null, null, this);
        if (objSubmitESign == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objSubmitESign;
        }
        return new ResultBox(objSubmitESign);
    }
}
