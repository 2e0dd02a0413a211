/*
 * Suspension frame for SessionInitializer.initialize that saves two ints, a string and the resumed
 * value across a suspension.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class ChunkContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public String L$0;
    public int label;
    public final SessionInitializer owner;
    public Object value;

    public ChunkContinuation(SessionInitializer sessionInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionInitializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The top bit of label is set before initialize is re-entered with this frame, and the
        // lower bits keep the state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.initialize(this);
    }
}
