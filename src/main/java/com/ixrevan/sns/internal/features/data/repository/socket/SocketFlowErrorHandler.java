/*
 * Logs the throwable of a failed socket flow at error level under the WebSocketRepository tag and
 * returns Unit without rethrowing it.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import com.ixrevan.sns.internal.log.Loggers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.BitMixer;
import unnamed.Emitter;
import unnamed.StorageAction;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.SupportUtils;

public final class SocketFlowErrorHandler extends SuspendLambda implements StorageAction {
    public Throwable error;

    public SocketFlowErrorHandler(Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object emitter, Object th, Object continuation) {
        Emitter flowEmitter = (Emitter) emitter;
        SocketFlowErrorHandler socketFlowErrorHandler = new SocketFlowErrorHandler((Continuation) continuation);
        // The throwable reaches invokeSuspend through this field of the new instance.
        socketFlowErrorHandler.error = (Throwable) th;
        return socketFlowErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        // error must not be null here; getMessage() can be null and is passed to concat as it is.
        String message = BitMixer.concat("socket flow exception: ", this.error.getMessage());
        Loggers.instance.logger.e("WebSocketRepository", message, null);
        return Unit.INSTANCE;
    }
}
