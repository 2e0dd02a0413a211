package com.ixrevan.sns.internal.features.presentation.restrictions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for RestrictionsLoader.load, saving the result and label between resumptions.
 */
public final class RestrictionsCollectContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final RestrictionsLoader owner;

    public RestrictionsCollectContinuation(RestrictionsLoader restrictionsLoader, ContinuationImpl completion) {
        super(completion);
        this.owner = restrictionsLoader;
    }

    // Stores the result, flags the state machine as resumed and re-enters the suspending call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells load that it is being resumed rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
