/*
 * Resumption record for DocumentMappingCollector.emit, holding the latest result, a state word and
 * an emitter slot.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;
import unnamed.Emitter;

public final class FilterFlowEmitContinuation extends ContinuationImpl {
    public Object state;
    public final DocumentMappingCollector onEmpty;
    public Emitter source;
    public int setup;

    public FilterFlowEmitContinuation(DocumentMappingCollector docMapper, Continuation cont) {
        super(cont);
        this.onEmpty = docMapper;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.state = result;
        // The sign bit is added with OR, leaving the lower bits of setup unchanged. emit is then
        // called again with a null value so it works from this record.
        this.setup = this.setup | Integer.MIN_VALUE;
        return this.onEmpty.emit(null, this);
    }
}
