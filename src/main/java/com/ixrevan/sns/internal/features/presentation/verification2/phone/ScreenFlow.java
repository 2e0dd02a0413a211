package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

/**
 * Adds a HostEventFilter stage over PhoneFlow2, so values pass the country filter first and the
 * host event filter second.
 */
public final class ScreenFlow implements State {
    public final PhoneFlow2 source;

    public ScreenFlow(PhoneFlow2 phoneFlow2) {
        source = phoneFlow2;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object objCollect = source.collect(new HostEventFilter(emitter), continuation);
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
