/*
 * Resumption point for GeoViewModel.sendAddressIntent: when it is resumed, it records the result,
 * marks its state bits and calls that method again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import unnamed.ContinuationImpl;

public final class GeoStateContinuation extends ContinuationImpl {
    public final GeoViewModel owner;
    /**
     * The sign bit is set on resume, so 3 becomes 0x80000003 and the lower bits remain.
     */
    public int stateBits;
    public Object result;
    public GeoViewModel pendingOwner;

    public GeoStateContinuation(GeoViewModel geoViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = geoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // flags the resumed call for the caller's state machine
        stateBits = this.stateBits | Integer.MIN_VALUE;
        // The resumed call reads its progress from this object, because the continuation is its
        // only argument.
        return this.owner.sendAddressIntent(this);
    }
}
