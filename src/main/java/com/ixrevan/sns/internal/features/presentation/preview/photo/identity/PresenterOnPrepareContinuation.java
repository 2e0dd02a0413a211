/*
 * Stores the resume state for IdentityPhotoPresenter.onPrepare. When the suspended call resumes,
 * it keeps the result, marks the label and passes itself back into onPrepare so the presenter
 * continues from its saved step.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import unnamed.ContinuationImpl;

public final class PresenterOnPrepareContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IdentityPhotoPresenter owner;

    public PresenterOnPrepareContinuation(IdentityPhotoPresenter identityPhotoPresenter,
                                          ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = identityPhotoPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks a resumed call for the suspend function's state machine
        label |= Integer.MIN_VALUE;
        return owner.onPrepare(this);
    }
}
