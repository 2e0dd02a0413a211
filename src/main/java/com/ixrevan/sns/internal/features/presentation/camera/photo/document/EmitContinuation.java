/*
 * Suspension record for TitleMappingFlowCollector.emit. On resume it stores the result, sets the
 * sign bit of label to flag the re-entry and calls emit with a null value and itself.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public final TitleMappingFlowCollector collector;
    public int label;

    public EmitContinuation(TitleMappingFlowCollector titleMappingFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = titleMappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
