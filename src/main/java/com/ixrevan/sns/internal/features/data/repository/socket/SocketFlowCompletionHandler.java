/*
 * Runs when the socket flow completes: it cancels the DataRepositoryImpl update job, if one
 * exists, and then sets the repository's state to DISCONNECTED with the reason "socket flow
 * completed".
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineJobHandle;
import unnamed.Emitter;
import unnamed.StorageAction;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class SocketFlowCompletionHandler extends SuspendLambda implements StorageAction {
    public final WebSocketRepository repository;

    public SocketFlowCompletionHandler(WebSocketRepository webSocketRepository, Continuation continuation) {
        super(3, continuation);
        this.repository = webSocketRepository;
    }

    @Override
    public final Object invoke(Object emitter, Object th, Object continuation) {
        Emitter flowEmitter = (Emitter) emitter;
        Throwable error = (Throwable) th;
        // Builds a fresh instance holding only the repository, so the steps are the same whatever
        // emitter or throwable is passed.
        return new SocketFlowCompletionHandler(this.repository, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        CoroutineJobHandle coroutineJobHandle = ((DataRepositoryImpl) this.repository.dynamicRepository).updateJob;
        // No job yet means nothing to cancel; the state change below happens either way.
        if (coroutineJobHandle != null) {
            coroutineJobHandle.cancel(null);
        }
        this.repository.setConnectionState(WebSocketRepository$ConnectionState.DISCONNECTED, "socket flow completed");
        return Unit.INSTANCE;
    }
}
