/*
 * Stores the resume state for IdentityPhotoViewModel.completeSide. On resume it saves the result,
 * flags the label and calls completeSide again with itself. The boolean passed on re-entry is
 * always false, whatever the first call received.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import unnamed.ContinuationImpl;

public final class IdentityBoolContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IdentityPhotoViewModel owner;

    public IdentityBoolContinuation(IdentityPhotoViewModel identityPhotoViewModel,
                                    ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = identityPhotoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks a resumed call for the suspend function's state machine
        label |= Integer.MIN_VALUE;
        return owner.completeSide(false, this);
    }
}
