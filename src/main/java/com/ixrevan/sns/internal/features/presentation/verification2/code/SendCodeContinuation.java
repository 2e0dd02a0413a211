/*
 * Continuation frame for CodeVerificationPresenter.onStatusResponse. When resumed, it saves the
 * result and sets the sign bit of label to mark a resumption. It then calls onStatusResponse again
 * with a null argument and itself, so the function resumes from its saved label.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import unnamed.ContinuationImpl;

public final class SendCodeContinuation extends ContinuationImpl {
    public CodeVerificationPresenter model;
    public Object result;
    public int label;
    public final CodeVerificationPresenter viewModel;

    public SendCodeContinuation(CodeVerificationPresenter codeVerificationPresenter, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = codeVerificationPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CodeVerificationPresenter.onStatusResponse(this.viewModel, null, this);
    }
}
