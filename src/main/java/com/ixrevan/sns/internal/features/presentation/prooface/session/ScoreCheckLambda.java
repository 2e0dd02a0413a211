/*
 * A suspend predicate over ProgressState that is true only when progress is exactly 1.0f, usable
 * wherever a flow needs to wait for a finished state.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.ResultUtils;
import unnamed.SuspendLambda;

public final class ScoreCheckLambda extends SuspendLambda implements Function2 {
    public Object value;

    public ScoreCheckLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each created instance holds its own value, so separate checks never share input.
        ScoreCheckLambda scoreCheckLambda = new ScoreCheckLambda(continuation);
        scoreCheckLambda.value = obj;
        return scoreCheckLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressState progressState = (ProgressState) obj;
        Continuation continuation = (Continuation) obj2;
        // Builds a fresh instance per call and runs its body directly; the body never suspends, so
        // the Boolean comes back at once.
        ScoreCheckLambda scoreCheckLambda = new ScoreCheckLambda(continuation);
        scoreCheckLambda.value = progressState;
        return scoreCheckLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here before the check runs.
        ResultUtils.throwOnFailure(obj);
        // Exact float equality: 0.999f gives false, and only 1.0f gives true.
        return Boolean.valueOf(((ProgressState) this.value).progress == 1.0f);
    }
}
