package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.State;
import unnamed.Emitter;
import unnamed.CoroutineSingletons;

/**
 * Flow that wraps an upstream flow and sends each value through a TimerFlowCollector holding the
 * previous input text and step data.
 */
public final class TimerFlow implements State {
    public final State $this_unsafeFlow;
    public final String $prevInputText;
    public final VerifyCodeStepData $stepData;
    public final PhoneCountryRepository this$0;

    public TimerFlow(State state, String prevInputText, VerifyCodeStepData stepData, PhoneCountryRepository phoneCountryRepository) {
        this.$this_unsafeFlow = state;
        this.$prevInputText = prevInputText;
        this.$stepData = stepData;
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        // A collector is built per collect call; a suspend result goes back unchanged, otherwise
        // Unit is returned.
        Object collect = this.$this_unsafeFlow.collect(new TimerFlowCollector(emitter, this.$prevInputText, this.$stepData, this.this$0), continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
