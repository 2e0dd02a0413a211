/*
 * Wraps an upstream State so that collecting it routes every upstream value through a
 * MessageMappingCollector built from the downstream Emitter and the repository.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class FilteredFlow implements State {
    public final State upstream;
    public final WebSocketRepository repository;

    public FilteredFlow(State state, WebSocketRepository webSocketRepository) {
        this.upstream = state;
        this.repository = webSocketRepository;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object objCollect = this.upstream.collect(new MessageMappingCollector(emitter, this.repository), continuation);
        // Passes the suspension marker through so the caller suspends too; any other result is
        // replaced by Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
