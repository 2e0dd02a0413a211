/*
 * Stores the resume state for IdentityPhotoViewModel.refreshDocument. On resume it records the
 * delivered result, sets the resumed flag on the label and re-enters refreshDocument with itself
 * as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import unnamed.ContinuationImpl;

public final class RefreshDocumentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IdentityPhotoViewModel owner;

    public RefreshDocumentContinuation(IdentityPhotoViewModel identityPhotoViewModel,
                                       ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = identityPhotoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks a resumed call for the suspend function's state machine
        label |= Integer.MIN_VALUE;
        return owner.refreshDocument(this);
    }
}
