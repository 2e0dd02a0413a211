/*
 * Saved state for a suspended PanelStateMapper.emit call. On resume it stores the value, sets the
 * sign bit of label and re-enters emit with a null value and itself as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class GeoEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PanelStateMapper collector;

    public GeoEmitContinuation(PanelStateMapper panelStateMapper, Continuation continuation) {
        super(continuation);
        this.collector = panelStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
