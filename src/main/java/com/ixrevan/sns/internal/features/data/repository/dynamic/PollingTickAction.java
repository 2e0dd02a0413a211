/*
 * Suspend lambda that asks its DynamicRepositoryImpl to call updateDataFlow and then completes
 * with Unit, without ever suspending. invoke builds a fresh instance bound to the same repository
 * for each call, so no state is shared between runs. The scope argument is never read.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class PollingTickAction extends SuspendLambda implements Function2 {
    public final DynamicRepositoryImpl repository;

    public PollingTickAction(final DynamicRepositoryImpl repository, final Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // The scope argument is dropped because the body has no use for it.
        return new PollingTickAction(this.repository, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o2;
        return new PollingTickAction(this.repository, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(o);
        final DynamicRepositoryImpl repository = this.repository;
        final PollingScheduler companion = DynamicRepositoryImpl.Companion;
        // This is the only work done per run, so how often updateDataFlow runs depends entirely on
        // how often this lambda is launched.
        repository.updateDataFlow();
        return Unit.INSTANCE;
    }
}
