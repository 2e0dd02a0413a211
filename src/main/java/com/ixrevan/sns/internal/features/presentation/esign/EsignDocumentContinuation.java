/*
 * Holds the suspension state for ESignViewModel.loadDocument. It keeps one SuspendedValue, and on
 * resumption it stores the result and calls loadDocument again with itself. The null argument is
 * not used, because the state comes from this object.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import unnamed.ContinuationImpl;
import unnamed.SuspendedValue;

public final class EsignDocumentContinuation extends ContinuationImpl {
    public SuspendedValue savedValue;
    public Object result;
    public int label;
    public final ESignViewModel viewModel;

    public EsignDocumentContinuation(ESignViewModel esignViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = esignViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.viewModel.loadDocument(null, this);
    }
}
