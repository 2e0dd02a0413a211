/*
 * Suspend predicate that takes a connection state and a continuation and answers whether that
 * state is CONNECTED.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class IsConnectedPredicate extends SuspendLambda implements Function2 {
    public Object state;

    public IsConnectedPredicate(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the argument into a fresh instance, so each invoke works on its own object
        // rather than sharing state.
        IsConnectedPredicate isConnectedPredicate = new IsConnectedPredicate(continuation);
        isConnectedPredicate.state = obj;
        return isConnectedPredicate;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        IsConnectedPredicate isConnectedPredicate = (IsConnectedPredicate) create((WebSocketRepository$ConnectionState) obj, (Continuation) continuation);
        // Runs to completion immediately; nothing in this body suspends.
        return isConnectedPredicate.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        // Identity comparison with the enum constant, boxed to Boolean; a null state yields false.
        return (WebSocketRepository$ConnectionState) this.state == WebSocketRepository$ConnectionState.CONNECTED;
    }
}
