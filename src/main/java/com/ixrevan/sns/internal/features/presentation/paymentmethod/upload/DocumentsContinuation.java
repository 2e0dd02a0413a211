/*
 * Continuation frame for PaymentMethodsUploadViewModel.processWarnings: on resumption it keeps the
 * delivered result, marks label and calls processWarnings again with a null first argument and
 * this frame.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;
import com.ixrevan.sns.internal.features.domain.documents.NoSelectorDocumentTypeResolver;
import com.ixrevan.sns.internal.features.domain.documents.Warning;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocumentsContinuation extends ContinuationImpl {
    /**
     * documents, owner and pending are not written in this class; only result and label change on
     * resumption.
     */
    public NoSelectorDocumentTypeResolver documents;
    public SdkConfig owner;
    public Warning pending;
    public Object result;
    public int label;
    public final PaymentMethodsUploadViewModel viewModel;

    public DocumentsContinuation(PaymentMethodsUploadViewModel paymentMethodsUploadViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = paymentMethodsUploadViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set on each resumption, before processWarnings receives this
        // frame again.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.processWarnings(null, this);
    }
}
