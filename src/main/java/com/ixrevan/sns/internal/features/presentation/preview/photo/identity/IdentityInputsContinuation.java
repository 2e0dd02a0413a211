/*
 * Stores the resume state for IdentityPhotoViewModel.processInputs. On resume it saves the result,
 * flags the label and re-enters processInputs with itself, passing null for both string arguments
 * whatever the first call was given.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import unnamed.ContinuationImpl;

public final class IdentityInputsContinuation extends ContinuationImpl {
    public String firstInput;
    public String secondInput;
    public Object result;
    public int label;
    public final IdentityPhotoViewModel owner;

    public IdentityInputsContinuation(IdentityPhotoViewModel identityPhotoViewModel,
                                      ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = identityPhotoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks a resumed call for the suspend function's state machine
        label |= Integer.MIN_VALUE;
        return owner.processInputs(null, null, this);
    }
}
