/*
 * Lets MessageMappingCollector.emit resume after suspending: invokeSuspend keeps the resume value
 * in result, flags label, and calls emit again with a null value and this object, so emit reads
 * its progress from here.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public final MessageMappingCollector owner;
    public Object result;

    public EmitContinuation(MessageMappingCollector messageMappingCollector, Continuation continuation) {
        super(continuation);
        this.owner = messageMappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
