/*
 * Shuts a liveness session down: it stops the session controller, then closes and clears the
 * repository's socket. Each run creates its own instance bound to the same session, and the body
 * never suspends.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.internal.features.data.network.prooface.LivenessRepository;
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ProofaceLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.ResultUtils;
import unnamed.SocketSession;
import unnamed.SocketSessionImpl;
import unnamed.SuspendLambda;

public final class StopSessionLambda extends SuspendLambda implements Function2 {
    public final LivenessSession session;

    public StopSessionLambda(LivenessSession livenessSession, Continuation continuation) {
        super(2, continuation);
        this.session = livenessSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument is ignored; only the session is carried into the new instance.
        return new StopSessionLambda(this.session, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // Runs the body at once with Unit; no suspension point exists, so the result is always
        // Unit.
        return new StopSessionLambda(this.session, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before any shutdown step runs.
        ResultUtils.throwOnFailure(obj);
        LivenessSession livenessSession = this.session;
        ProofaceLog.log("LivenessSessionHandler: stopped");
        // The controller stops before the socket closes, so no further work starts on a connection
        // about to go away.
        livenessSession.sessionController.stop();
        LivenessRepository repository = livenessSession.repository;
        ProofaceLog.log("Liveness3dFaceRepository.disconnect");
        SocketSession socket = repository.socket;
        // A socket already cleared is skipped, so running this twice closes it only once.
        if (socket != null) {
            ((SocketSessionImpl) socket).close(1000, "disconnect");
        }
        // Clearing the reference lets later stops skip the close and marks the repository as
        // disconnected.
        repository.socket = null;
        return Unit.INSTANCE;
    }
}
