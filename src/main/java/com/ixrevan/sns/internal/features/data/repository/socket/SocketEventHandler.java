/*
 * Reacts to each incoming WebSocketMessage. Messages that are not SilentSocketMessage are logged
 * first; then the first matching subtype decides the action: sync stores its payload value in
 * repository.config and launches an UpdateSyncCollector on the DataRepositoryImpl scope, update
 * and change do the same and then call relaunchUpdate, refresh only calls relaunchUpdate, ignored
 * messages do nothing, and any other non-silent type is logged as dropped. Each message gets its
 * own instance through create.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import com.ixrevan.sns.internal.features.data.model.common.remote.ChangeSocketMessage;
import com.ixrevan.sns.internal.features.data.model.common.remote.ChangeSocketPayload;
import com.ixrevan.sns.internal.features.data.model.common.remote.IgnoredSocketMessage;
import com.ixrevan.sns.internal.features.data.model.common.remote.RefreshSocketMessage;
import com.ixrevan.sns.internal.features.data.model.common.remote.SilentSocketMessage;
import com.ixrevan.sns.internal.features.data.model.common.remote.SyncSocketMessage;
import com.ixrevan.sns.internal.features.data.model.common.remote.SyncSocketPayload;
import com.ixrevan.sns.internal.features.data.model.common.remote.UpdateSocketMessage;
import com.ixrevan.sns.internal.features.data.model.common.remote.UpdateSocketPayload;
import com.ixrevan.sns.internal.features.data.model.common.remote.WebSocketMessage;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl;
import com.ixrevan.sns.internal.features.data.repository.dynamic.UpdateSyncCollector;
import com.ixrevan.sns.internal.log.Loggers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineLauncher;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class SocketEventHandler extends SuspendLambda implements Function2 {
    /**
     * Holds the message for this run; create sets it and invokeSuspend reads it as a
     * WebSocketMessage.
     */
    public Object event;
    public final WebSocketRepository repository;

    public SocketEventHandler(WebSocketRepository webSocketRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = webSocketRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SocketEventHandler socketEventHandler = new SocketEventHandler(this.repository, continuation);
        socketEventHandler.event = obj;
        return socketEventHandler;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The cast fails if the argument is not a WebSocketMessage; the new instance runs straight
        // through and returns Unit.
        return ((SocketEventHandler) create((WebSocketMessage) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        // Rethrows if this lambda was resumed with a failure, before any message is touched.
        SupportUtils.throwIfFailed(obj);
        WebSocketMessage webSocketMessage = (WebSocketMessage) this.event;
        // Computed once and reused by the final branch, so silent messages are neither logged on
        // arrival nor reported as dropped.
        boolean isSilent = webSocketMessage instanceof SilentSocketMessage;
        if (!isSilent) {
            String message = "Socket event " + webSocketMessage.type + ": " + webSocketMessage;
            Loggers.instance.logger.d("WebSocketRepository", message, null);
        }
        if (webSocketMessage instanceof SyncSocketMessage) {
            SyncSocketPayload syncPayload = ((SyncSocketMessage) webSocketMessage).payload;
            // Assigns and tests in one step; a missing payload or a null value skips the config
            // write, but the collector below is still launched.
            if (syncPayload != null && (str = syncPayload.value) != null) {
                this.repository.config.put(str);
            }
            // dynamicRepository is cast to DataRepositoryImpl; any other implementation would
            // throw ClassCastException here.
            DataRepositoryImpl dataRepositoryImpl = (DataRepositoryImpl) this.repository.dynamicRepository;
            CoroutineLauncher.launch(dataRepositoryImpl.scope, dataRepositoryImpl.dispatcher, null, new UpdateSyncCollector(dataRepositoryImpl, null), 2);
        } else if (webSocketMessage instanceof UpdateSocketMessage) {
            UpdateSocketPayload updatePayload = ((UpdateSocketMessage) webSocketMessage).payload;
            String value = updatePayload == null ? null : updatePayload.value;
            // Same null rule as the sync branch, written as a ternary.
            if (value != null) {
                this.repository.config.put(value);
            }
            DataRepositoryImpl dataRepositoryImpl2 = (DataRepositoryImpl) this.repository.dynamicRepository;
            // Launches the same collector as the sync branch and is then followed by
            // relaunchUpdate, a step the sync branch does not take.
            CoroutineLauncher.launch(dataRepositoryImpl2.scope, dataRepositoryImpl2.dispatcher, null, new UpdateSyncCollector(dataRepositoryImpl2, null), 2);
            ((DataRepositoryImpl) this.repository.dynamicRepository).relaunchUpdate();
        } else if (webSocketMessage instanceof ChangeSocketMessage) {
            ChangeSocketPayload changePayload = ((ChangeSocketMessage) webSocketMessage).payload;
            String value2 = changePayload == null ? null : changePayload.value;
            if (value2 != null) {
                this.repository.config.put(value2);
            }
            DataRepositoryImpl dataRepositoryImpl3 = (DataRepositoryImpl) this.repository.dynamicRepository;
            // Handled exactly like an update message.
            CoroutineLauncher.launch(dataRepositoryImpl3.scope, dataRepositoryImpl3.dispatcher, null, new UpdateSyncCollector(dataRepositoryImpl3, null), 2);
            ((DataRepositoryImpl) this.repository.dynamicRepository).relaunchUpdate();
        } else if (webSocketMessage instanceof RefreshSocketMessage) {
            ((DataRepositoryImpl) this.repository.dynamicRepository).relaunchUpdate();
        } else if (!(webSocketMessage instanceof IgnoredSocketMessage) && !isSilent) {
            // Reached only for types that no branch above matches and that are neither ignored nor
            // silent.
            String message = "event dropped: " + webSocketMessage.type;
            Loggers.instance.logger.d("WebSocketRepository", message, null);
        }
        return Unit.INSTANCE;
    }
}
