/*
 * Flow stage that feeds each upstream value into a TextTransformCollector holding the text lookup
 * function, a transform and the preview view model. That collector then emits to the downstream
 * emitter. Nothing runs until collect is called, and each collect builds a new collector.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class TextTransformFlow implements State {
    public final State source;
    public final TextLookupFunction mapper;
    public final Function2 transform;
    public final MrtdPreviewViewModel owner;

    public TextTransformFlow(State state, TextLookupFunction textLookupFunction, Function2 function2, MrtdPreviewViewModel mrtdPreviewViewModel) {
        this.source = state;
        this.mapper = textLookupFunction;
        this.transform = function2;
        this.owner = mrtdPreviewViewModel;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object objCollect = this.source.collect(new TextTransformCollector(emitter, this.mapper, this.transform, this.owner), continuation);
        // Completes with Unit unless the upstream collect suspended, in which case the marker is
        // returned unchanged.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
