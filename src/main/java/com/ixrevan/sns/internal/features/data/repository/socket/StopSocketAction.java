/*
 * Two-argument suspend lambda that, whatever Emitter it is given, asks the DataRepositoryImpl
 * behind repository.dynamicRepository to relaunchUpdate and then returns Unit.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.Emitter;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class StopSocketAction extends SuspendLambda implements Function2 {
    public final WebSocketRepository repository;

    public StopSocketAction(WebSocketRepository webSocketRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = webSocketRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The argument is dropped; the new instance carries only the repository.
        return new StopSocketAction(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Runs to the end at once; the cast fails if the first argument is not an Emitter.
        return ((StopSocketAction) create((Emitter) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        ((DataRepositoryImpl) this.repository.dynamicRepository).relaunchUpdate();
        return Unit.INSTANCE;
    }
}
