/*
 * Suspension frame for SegmentMappingCollector.emit that saves an Emitter and a FrameInput along
 * with its label and resumed value.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;
import unnamed.Emitter;

public final class MapContinuation extends ContinuationImpl {
    public Emitter L$0;
    public FrameInput L$1;
    public int label;
    public final SegmentMappingCollector owner;
    public Object value;

    public MapContinuation(SegmentMappingCollector segmentMappingCollector, Continuation continuation) {
        super(continuation);
        this.owner = segmentMappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit of label is set and emit is re-entered with a null item, so this frame is
        // the only data passed back.
        return this.owner.emit(null, this);
    }
}
