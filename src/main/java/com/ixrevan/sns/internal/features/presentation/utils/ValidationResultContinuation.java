package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of DocumentCaptureHelper.showCamera across a suspension: a flag, a helper and an
 * Applicant. On resumption invokeSuspend stores the result, marks label's top bit and re-enters
 * the static showCamera with the owning helper, false and itself.
 */
public final class ValidationResultContinuation extends ContinuationImpl {
    public boolean Z$0;
    public DocumentCaptureHelper L$0;
    public Applicant L$1;
    public Object result;
    public int label;
    public final DocumentCaptureHelper this$0;

    public ValidationResultContinuation(DocumentCaptureHelper documentCaptureHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = documentCaptureHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DocumentCaptureHelper.showCamera(this.this$0, false, (ContinuationImpl) this);
    }
}
