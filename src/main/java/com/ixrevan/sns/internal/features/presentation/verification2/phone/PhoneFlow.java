package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

/**
 * Passes ScreenFlow values through a PhoneTextCollector on their way to the downstream emitter.
 */
public final class PhoneFlow implements State {
    public final ScreenFlow upstream;

    public PhoneFlow(ScreenFlow screenFlow) {
        this.upstream = screenFlow;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object result = this.upstream.collect(new PhoneTextCollector(emitter), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
