/*
 * Holds the suspended state of the view model's showWarnings call so that the call can resume
 * after a suspension point. The fields carry values across the suspension, label records the step
 * to resume at, and invokeSuspend re-enters showWarnings with this object as its continuation.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;
import com.ixrevan.sns.internal.features.domain.documents.NoSelectorDocumentTypeResolver;
import com.ixrevan.sns.internal.features.domain.documents.Warning;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class DocumentContinuation extends ContinuationImpl {
    public NoSelectorDocumentTypeResolver documentTypeResolver;
    public SdkConfig config;
    public Warning warning;
    public Object result;
    public int label;
    public final ProofOfAddressViewModel viewModel;

    public DocumentContinuation(ProofOfAddressViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set before re-entering, which lets the re-entered showWarnings
        // tell a resumption apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return viewModel.showWarnings((Warning)null, (Continuation)this);
    }
}
