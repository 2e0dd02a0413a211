/*
 * Continuation frame for the presenter's emitDebouncedInput. On resume it stores the result and
 * sets the sign bit of label to mark a resumption. It then re-enters emitDebouncedInput with a
 * null argument and this frame.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import unnamed.ContinuationImpl;

public final class ResendCodeContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final CodeVerificationPresenter viewModel;

    public ResendCodeContinuation(CodeVerificationPresenter codeVerificationPresenter, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = codeVerificationPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.emitDebouncedInput(null, this);
    }
}
