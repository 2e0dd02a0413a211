/*
 * Continuation object for StartedLifecycleCollector.emit: when resumed it stores the result in
 * L$0, sets the top bit of label, and re-enters emit with a null value and itself.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.coroutines.Continuation;

import unnamed.xl1;

public final class LocationCollectContinuation extends xl1 {
    public Object L$0;
    public int label;
    public final StartedLifecycleCollector this$0;

    public LocationCollectContinuation(StartedLifecycleCollector startedLifecycleCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = startedLifecycleCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
