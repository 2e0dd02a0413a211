/*
 * Continuation for ESignFileSaveUseCase.saveFile. invokeSuspend records the resumed value, sets
 * the sign bit of label and re-enters saveFile with null and zero arguments plus this
 * continuation. A suspension marker passes through; other results are wrapped in ResultBox.
 */
package com.ixrevan.sns.internal.features.domain.esign;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class ESignStatusContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ESignFileSaveUseCase owner;

    public ESignStatusContinuation(ESignFileSaveUseCase eSignFileSaveUseCase, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = eSignFileSaveUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        Object objSaveFile = owner.saveFile(null, null, 0, null, this);
        if (objSaveFile == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objSaveFile;
        }
        return new ResultBox(objSaveFile);
    }
}
