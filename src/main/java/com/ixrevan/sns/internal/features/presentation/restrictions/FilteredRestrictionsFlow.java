package com.ixrevan.sns.internal.features.presentation.restrictions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * Cold Flow of strings built on a shared flow. Each collect wraps the downstream collector and the
 * view model in a new RestrictionsKeyMapper and subscribes it to the source. So every collector
 * gets its own mapper, and the values it receives are whatever that mapper emits.
 */
public final class FilteredRestrictionsFlow implements Flow<String> {

    public final Flow source;
    public final RestrictionsViewModel viewModel;

    public FilteredRestrictionsFlow(SharedFlow sharedFlow, RestrictionsViewModel restrictionsViewModel) {
        this.source = sharedFlow;
        this.viewModel = restrictionsViewModel;
    }

    @Override
    public final Object collect(FlowCollector<? super String> emitter, Continuation<? super Unit> continuation) {
        Object collect = source.collect(new RestrictionsKeyMapper(emitter, viewModel), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // COROUTINE_SUSPENDED must go up unchanged so the caller suspends too. Any other result
        // means collection has ended, and Unit is returned.
        if (collect == coroutineSingletons) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
