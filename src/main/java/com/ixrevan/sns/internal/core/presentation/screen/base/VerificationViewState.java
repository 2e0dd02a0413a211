package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.features.presentation.verification2.host.HostFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

/**
 * Adapts a HostFlow into a State by wrapping each downstream emitter in a StateCollector.
 */
public final class VerificationViewState implements State {
    public final HostFlow upstream;

    public VerificationViewState(HostFlow hostFlow) {
        this.upstream = hostFlow;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.upstream.collect(new StateCollector(emitter), continuation);
        // Passes the suspension marker through unchanged so the caller suspends; any other result
        // means collection ended.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
