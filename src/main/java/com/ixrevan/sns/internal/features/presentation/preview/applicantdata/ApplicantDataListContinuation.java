/*
 * Keeps the items list, the last result and the state label for a suspended
 * ApplicantDataModel.updateItems call, and re-enters that method when resumed.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import java.util.List;

import unnamed.ContinuationImpl;

public final class ApplicantDataListContinuation extends ContinuationImpl {
    public List items;
    public Object result;
    public final ApplicantDataModel this$0;
    public int label;

    public ApplicantDataListContinuation(ApplicantDataModel applicantDataModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = applicantDataModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the re-entry as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateItems((List) null, (ContinuationImpl) this);
    }
}
