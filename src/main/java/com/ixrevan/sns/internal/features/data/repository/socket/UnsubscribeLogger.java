/*
 * Runs when a subscription ends, whether or not a throwable is passed: it lowers the repository's
 * subscriberCount by one and logs the subscription name with the new value, the counterpart of
 * SubscribeLogger.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import com.ixrevan.sns.internal.log.Loggers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.Emitter;
import unnamed.StorageAction;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class UnsubscribeLogger extends SuspendLambda implements StorageAction {
    public final WebSocketRepository repository;
    public final String subscriptionName;

    public UnsubscribeLogger(WebSocketRepository webSocketRepository, String subscriptionName, Continuation continuation) {
        super(3, continuation);
        this.repository = webSocketRepository;
        this.subscriptionName = subscriptionName;
    }

    @Override
    public final Object invoke(Object emitter, Object th, Object continuation) {
        Emitter flowEmitter = (Emitter) emitter;
        Throwable error = (Throwable) th;
        // A fresh instance with the same repository and name; the emitter and the throwable do not
        // reach invokeSuspend.
        return new UnsubscribeLogger(this.repository, this.subscriptionName, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        // There is no lower bound: an end without a matching start would take the count from 0 to
        // -1.
        int iDecrementAndGet = this.repository.subscriberCount.decrementAndGet();
        String message = "unsubscribed: " + this.subscriptionName + ", active=" + iDecrementAndGet;
        Loggers.instance.logger.d("WebSocketRepository", message, null);
        return Unit.INSTANCE;
    }
}
