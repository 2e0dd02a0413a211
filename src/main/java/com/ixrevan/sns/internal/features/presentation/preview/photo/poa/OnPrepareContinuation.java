/*
 * Holds the resume state of the suspending ProofOfAddressViewModel.onPrepare call. When resumed,
 * it re-enters onPrepare with itself, so the call continues from its stored label.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import unnamed.ContinuationImpl;

public final class OnPrepareContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ProofOfAddressViewModel viewModel;

    public OnPrepareContinuation(ProofOfAddressViewModel proofOfAddressViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = proofOfAddressViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value delivered on resumption where onPrepare can read it.
        this.result = obj;
        // marks the call as a resumption of the suspended function
        this.label |= 0x80000000;
        return this.viewModel.onPrepare(this);
    }
}
