/*
 * Continuation frame for PaymentMethodsUploadViewModel.onDocumentsUploadCompleted: when resumed,
 * it stores the delivered result and calls that method again with this frame, passing null as the
 * document result.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

import com.ixrevan.sns.internal.features.domain.documents.DocumentResult;

public final class BankCardUploadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PaymentMethodsUploadViewModel viewModel;

    public BankCardUploadContinuation(PaymentMethodsUploadViewModel paymentMethodsUploadViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = paymentMethodsUploadViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entry, so the resumed method receives this frame
        // with that bit marked.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.onDocumentsUploadCompleted((DocumentResult) null, (Continuation) this);
    }
}
