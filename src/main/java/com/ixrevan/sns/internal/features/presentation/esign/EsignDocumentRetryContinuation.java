/*
 * Holds the suspension state for ESignViewModel.retryDocument. It keeps one SuspendedValue, and on
 * resumption it records the result and calls retryDocument again with itself. The null
 * DocumentsView is not used, because the resumed call restores its state here.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import unnamed.ContinuationImpl;
import unnamed.SuspendedValue;

public final class EsignDocumentRetryContinuation extends ContinuationImpl {
    public SuspendedValue savedValue;
    public Object result;
    public int label;
    public final ESignViewModel viewModel;

    public EsignDocumentRetryContinuation(ESignViewModel esignViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = esignViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.viewModel.retryDocument((DocumentsView) null, (ContinuationImpl) this);
    }
}
