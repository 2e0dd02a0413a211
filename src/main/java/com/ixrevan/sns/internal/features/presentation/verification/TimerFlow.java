package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Wraps an upstream Flow so that collecting it runs the upstream with a TimerFlowCollector bound
 * to the downstream collector, the previous input text, the step data and the view model. The call
 * result is the suspend marker when the collection suspends, otherwise Unit.
 */
public final class TimerFlow implements Flow {
    public final Flow $this_unsafeFlow;
    public final String $prevInputText;
    public final VerifyCodeStepData $stepData;
    public final SNSVerificationStepViewModel this$0;

    public TimerFlow(Flow state, String prevInputText, VerifyCodeStepData stepData, SNSVerificationStepViewModel phoneCountryRepository) {
        this.$this_unsafeFlow = state;
        this.$prevInputText = prevInputText;
        this.$stepData = stepData;
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        // Each collect builds its own TimerFlowCollector, so separate collections do not share a
        // downstream collector.
        Object collect = this.$this_unsafeFlow.collect(new TimerFlowCollector(emitter, this.$prevInputText, this.$stepData, this.this$0), continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
