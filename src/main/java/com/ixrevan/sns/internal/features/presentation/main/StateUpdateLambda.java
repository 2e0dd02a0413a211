/*
 * A suspend lambda that maps a MainViewState to a new one built by MainViewState.copy, passing the
 * stored preserveErrors flag. Both create and invoke build a fresh instance bound to the incoming
 * state, so the template instance's state field is never written.
 */
package com.ixrevan.sns.internal.features.presentation.main;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.t22;

public final class StateUpdateLambda extends SuspendLambda implements Function2 {
    public Object state;
    public final boolean preserveErrors;

    /**
     * Arity 2 counts the state argument and the continuation.
     */
    public StateUpdateLambda(boolean preserveErrors, Continuation continuation) {
        super(2, continuation);
        this.preserveErrors = preserveErrors;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateUpdateLambda stateUpdateLambda = new StateUpdateLambda(this.preserveErrors, continuation);
        // Each instance handles one state, which invokeSuspend reads back.
        stateUpdateLambda.state = obj;
        return stateUpdateLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MainViewState mainViewState = (MainViewState) obj;
        Continuation continuation = (Continuation) obj2;
        StateUpdateLambda stateUpdateLambda = new StateUpdateLambda(this.preserveErrors, continuation);
        stateUpdateLambda.state = mainViewState;
        // Runs the body at once and returns the copy itself, never a suspension marker.
        return stateUpdateLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t22.u(obj);
        // 29 is the default-argument mask of the copy call
        return MainViewState.copy((MainViewState) this.state, this.preserveErrors, false, null, null, 29);
    }
}
