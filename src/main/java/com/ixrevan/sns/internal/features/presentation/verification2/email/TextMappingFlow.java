/*
 * Flow stage that collects the upstream ViewModelMappingFlow through an EmailEventFilter wrapped
 * around the downstream collector. Values reach that collector only through the filter.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class TextMappingFlow implements Flow {
    public final ViewModelMappingFlow $this_unsafeTransform$inlined;

    public TextMappingFlow(ViewModelMappingFlow viewModelMappingFlow) {
        this.$this_unsafeTransform$inlined = viewModelMappingFlow;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object collect = this.$this_unsafeTransform$inlined.collect(new EmailEventFilter(emitter), continuation);
        // Passes the suspended marker through so the caller suspends too; any other completion is
        // reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
