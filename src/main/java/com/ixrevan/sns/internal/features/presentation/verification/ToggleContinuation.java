package com.ixrevan.sns.internal.features.presentation.verification;

import unnamed.ContinuationImpl;

/**
 * Continuation for the static PhoneCountryRepository.toggle, with a flag and an int slot.
 * invokeSuspend records the result, sets label's top bit and re-enters toggle with the repository,
 * false, null, false, null and itself.
 */
public final class ToggleContinuation extends ContinuationImpl {
    public boolean Z$0;
    public int I$0;
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public ToggleContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PhoneCountryRepository.toggle(this.this$0, false, null, false, null, this);
    }
}
