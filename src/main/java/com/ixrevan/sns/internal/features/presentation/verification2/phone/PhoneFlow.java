/*
 * Flow over a ScreenFlow that collects it through a PhoneTextCollector wrapping the downstream
 * collector, so each upstream value passes that collector before reaching downstream.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class PhoneFlow implements Flow {
    public final ScreenFlow upstream;

    public PhoneFlow(ScreenFlow screenFlow) {
        this.upstream = screenFlow;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object result = this.upstream.collect(new PhoneTextCollector(emitter), continuation);
        // Returns the suspension marker so collection resumes later; otherwise it has finished.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
