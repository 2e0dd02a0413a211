/*
 * Reports a crash to Sentry: SentryClient builds an event from the thread, throwable and reason,
 * and the LogCacher sends it as a suspending call.
 */
package com.ixrevan.sns.internal.core.exception;

import com.ixrevan.sentry.SentryClient;
import com.ixrevan.sentry.SentryEvent;
import com.ixrevan.sns.internal.log.cacher.LogCacher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SentryExceptionSink implements ExceptionSink {
    public final SentryClient client;
    public final LogCacher sender;

    public SentryExceptionSink(SentryClient client, LogCacher sender) {
        this.client = client;
        this.sender = sender;
    }

    @Override
    public final Object handle(Thread thread, Throwable e, String reason, Continuation<? super Unit> continuation) {
        SentryEvent event = this.client.createEvent(thread, e, reason);
        // When createEvent returns null nothing is sent and the call completes at once with Unit.
        if (event == null) {
            return Unit.INSTANCE;
        } else {
            Object result = this.sender.send(event, continuation);
            // A suspended send returns the marker; any other result becomes Unit.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }
    }
}
