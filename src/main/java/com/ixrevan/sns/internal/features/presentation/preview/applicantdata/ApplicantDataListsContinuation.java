/*
 * Keeps an items list, the last result and the state label for a suspended
 * ApplicantDataModel.mergeItems call, and re-enters that method when resumed.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContinuationImpl;

public final class ApplicantDataListsContinuation extends ContinuationImpl {
    public ArrayList items;
    public Object result;
    public final ApplicantDataModel this$0;
    public int label;

    public ApplicantDataListsContinuation(ApplicantDataModel applicantDataModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = applicantDataModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the re-entry as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.mergeItems((List) null, (List) null, (ContinuationImpl) this);
    }
}
