/*
 * Collecting this flow collects the upstream HostFlow with the downstream emitter wrapped in a
 * ScreenStackEmitter. The collection runs on the caller's continuation. collect passes a
 * suspension through, and otherwise reports completion with Unit.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.features.presentation.verification2.host.HostFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Adapts a HostFlow into the view state flow by wrapping each downstream emitter in a
 * ScreenStackEmitter.
 */
public final class VerificationViewState implements Flow {
    public final HostFlow upstream;

    public VerificationViewState(HostFlow hostFlow) {
        this.upstream = hostFlow;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object collect = this.upstream.collect(new ScreenStackEmitter(emitter), continuation);
        // If upstream returned COROUTINE_SUSPENDED, that marker must go back unchanged so the
        // caller suspends. Any other return means collection has finished, and it is reported as
        // Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
