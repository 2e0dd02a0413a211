/*
 * Continuation for ESignSendUseCase.sendESign. invokeSuspend records the resumed value, sets the
 * sign bit of label and re-enters sendESign with two nulls and this continuation. A suspension
 * marker passes through; other results are wrapped in ResultBox.
 */
package com.ixrevan.sns.internal.features.domain.esign;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class ESignUploadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ESignSendUseCase owner;

    public ESignUploadContinuation(ESignSendUseCase eSignSendUseCase, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = eSignSendUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        Object objSendESign = owner.sendESign(null, null, this);
        if (objSendESign == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objSendESign;
        }
        return new ResultBox(objSendESign);
    }
}
