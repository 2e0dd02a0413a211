/*
 * Cold Flow that turns a source flow into restrictions view states. Each collect builds a new
 * RestrictionsStateMapper from the downstream collector, the ScreenDataHolder and the view model,
 * then collects the source into it. Every collector therefore subscribes to the source anew and
 * gets its own mapper.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class RestrictionsFlow implements Flow<RestrictionsBaseViewModel> {

    public final Flow source;
    /**
     * Given to each mapper together with the view model.
     */
    public final ScreenDataHolder base;
    public final RestrictionsViewModel viewModel;

    public RestrictionsFlow(Flow flow, ScreenDataHolder screenDataHolder, RestrictionsViewModel restrictionsViewModel) {
        this.source = flow;
        this.base = screenDataHolder;
        this.viewModel = restrictionsViewModel;
    }

    @Override
    public final Object collect(FlowCollector<? super RestrictionsBaseViewModel> emitter, Continuation<? super Unit> continuation) {

        Object collect = source.collect(new RestrictionsStateMapper(emitter, base, viewModel), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A suspension marker goes straight to the caller so the coroutine machinery can resume
        // later; otherwise the source finished and Unit ends the collect.
        if (collect == coroutineSingletons) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
