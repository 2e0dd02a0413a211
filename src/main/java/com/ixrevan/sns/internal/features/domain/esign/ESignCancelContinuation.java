/*
 * Continuation for ESignAcceptUseCase.acceptESign. invokeSuspend records the resumed value, sets
 * the sign bit of label and re-enters acceptESign with this continuation. A suspension marker
 * passes through unchanged; any other result is wrapped in ResultBox.
 */
package com.ixrevan.sns.internal.features.domain.esign;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class ESignCancelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ESignAcceptUseCase owner;

    public ESignCancelContinuation(ESignAcceptUseCase eSignAcceptUseCase, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = eSignAcceptUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        Object objAcceptESign = owner.acceptESign(null, this);
        if (objAcceptESign == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objAcceptESign;
        }
        return new ResultBox(objAcceptESign);
    }
}
