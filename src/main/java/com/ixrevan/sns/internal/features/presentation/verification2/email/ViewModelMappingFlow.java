/*
 * First stage over the host's latest attempts. It collects the upstream flow through an
 * EmailIdentifierFilter that holds both the downstream collector and the view model, so filtering
 * can consult the view model's state.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class ViewModelMappingFlow implements Flow {
    public final Flow $this_unsafeTransform$inlined;
    public final EmailViewModel this$0;

    public ViewModelMappingFlow(Flow flow, EmailViewModel emailViewModel) {
        this.$this_unsafeTransform$inlined = flow;
        this.this$0 = emailViewModel;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object collect = this.$this_unsafeTransform$inlined.collect(new EmailIdentifierFilter(emitter, this.this$0), continuation);
        // Passes the suspended marker through so the caller suspends; any other completion is
        // reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
