/*
 * Runs when a subscription starts: it raises the repository's shared subscriberCount by one and
 * logs the subscription name with the new count. UnsubscribeLogger lowers the same counter, so the
 * logged value tracks subscriptions that have not yet ended.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import com.ixrevan.sns.internal.log.Loggers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.Emitter;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class SubscribeLogger extends SuspendLambda implements Function2 {
    public final WebSocketRepository repository;
    public final String subscriptionName;

    public SubscribeLogger(WebSocketRepository webSocketRepository, String subscriptionName, Continuation continuation) {
        super(2, continuation);
        this.repository = webSocketRepository;
        this.subscriptionName = subscriptionName;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The Emitter argument is not kept; each start gets a new instance with the same
        // repository and name.
        return new SubscribeLogger(this.repository, this.subscriptionName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SubscribeLogger) create((Emitter) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        // The increment returns the new value, so with 2 already active the log reads "active=3".
        int iIncrementAndGet = this.repository.subscriberCount.incrementAndGet();
        String message = "subscribed: " + this.subscriptionName + ", active=" + iIncrementAndGet;
        Loggers.instance.logger.d("WebSocketRepository", message, null);
        return Unit.INSTANCE;
    }
}
