/*
 * Holds the state of the verifier's suspended verify call. When resumed, it stores the value, sets
 * the label's sign bit and calls verify again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class VerifyContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final MrtdEventTypeQ verifier;

    public VerifyContinuation(MrtdEventTypeQ mrtdEventTypeQ, ContinuationImpl continuation) {
        super(continuation);
        this.verifier = mrtdEventTypeQ;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null, so the resumed call relies on this object.
        Object verified = this.verifier.verify(null, null, this);
        // The suspension marker is returned unwrapped so the caller suspends; any finished value
        // is boxed in ResultBox.
        return verified == CoroutineSingletons.COROUTINE_SUSPENDED ? verified : new ResultBox(verified);
    }
}
