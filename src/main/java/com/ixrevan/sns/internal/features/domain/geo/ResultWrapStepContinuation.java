/*
 * Resume frame for DocumentTypeRegistrar.addDocumentType. It stores the resumed value, sets
 * label's sign bit, and calls addDocumentType with only this frame.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class ResultWrapStepContinuation extends ContinuationImpl {
    public int label;
    public final DocumentTypeRegistrar owner;
    public Object result;

    public ResultWrapStepContinuation(DocumentTypeRegistrar documentTypeRegistrar, ContinuationImpl continuation) {
        super(continuation);
        this.owner = documentTypeRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objAddDocumentType = this.owner.addDocumentType(this);
        // The suspension marker is returned as is so the caller still sees the suspension; any
        // other outcome is boxed in a ResultBox.
        return objAddDocumentType == CoroutineSingletons.COROUTINE_SUSPENDED ? objAddDocumentType : new ResultBox(objAddDocumentType);
    }
}
