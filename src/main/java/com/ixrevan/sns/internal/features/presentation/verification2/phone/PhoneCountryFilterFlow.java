/*
 * A cold Flow that does nothing until collect is called; each collection then collects upstream
 * with a fresh PhoneCountryFilter built from the caller's collector and the view model, so filters
 * are never shared between collectors.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

/**
 * Wraps upstream so each value passes through a PhoneCountryFilter bound to the view model before
 * it reaches the emitter.
 */
public final class PhoneCountryFilterFlow implements Flow {
    public final Flow upstream;
    /**
     * The view model each filter is bound to.
     */
    public final PhoneVerificationViewModel screen;

    public PhoneCountryFilterFlow(Flow state, PhoneVerificationViewModel phoneVerificationViewModel) {
        upstream = state;
        screen = phoneVerificationViewModel;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        // The upstream decides the threading and completion; this flow adds only the filtering
        // collector.
        Object objCollect = upstream.collect(new PhoneCountryFilter(emitter, screen), continuation);
        // A suspension marker is returned unchanged so the caller suspends; any other completion
        // counts as Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
