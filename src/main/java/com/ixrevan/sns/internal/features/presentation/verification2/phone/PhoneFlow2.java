package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

/**
 * Wraps upstream so each value passes through a PhoneCountryFilter bound to the view model before
 * it reaches the emitter.
 */
public final class PhoneFlow2 implements State {
    public final State upstream;
    public final PhoneVerificationViewModel screen;

    public PhoneFlow2(State state, PhoneVerificationViewModel phoneVerificationViewModel) {
        upstream = state;
        screen = phoneVerificationViewModel;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object objCollect = upstream.collect(new PhoneCountryFilter(emitter, screen), continuation);
        // A suspension marker is returned unchanged so the caller suspends; any other completion
        // counts as Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
