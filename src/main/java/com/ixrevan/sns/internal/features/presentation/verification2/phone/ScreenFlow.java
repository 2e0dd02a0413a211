package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

/**
 * Adds a HostEventFilter stage over PhoneCountryFilterFlow, so values pass the country filter first and the
 * host event filter second.
 */
public final class ScreenFlow implements Flow {
    public final PhoneCountryFilterFlow source;

    public ScreenFlow(PhoneCountryFilterFlow countryFilterFlow) {
        source = countryFilterFlow;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object objCollect = source.collect(new HostEventFilter(emitter), continuation);
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
