/*
 * Coroutine lambda that takes two ButtonSpec values and joins them into a ButtonsPanel. invoke
 * makes a fresh instance that holds both arguments and runs invokeSuspend directly. That step has
 * no suspension point and returns the panel.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.StorageAction;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class ActionPairJoiner extends SuspendLambda implements StorageAction {
    public ButtonSpec first;
    public ButtonSpec second;

    public ActionPairJoiner(Continuation continuation) {
        // Arity 3 covers the two specs and the continuation.
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object a, Object b, Object continuation) {
        ButtonSpec firstSpec = (ButtonSpec) a;
        ButtonSpec secondSpec = (ButtonSpec) b;
        // Each call gets its own instance, so the public fields are never shared between calls.
        ActionPairJoiner joiner = new ActionPairJoiner((Continuation) continuation);
        joiner.first = firstSpec;
        joiner.second = secondSpec;
        return joiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unused) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked before the fields are used.
        SupportUtils.throwIfFailed(unused);
        ButtonSpec first = this.first;
        ButtonSpec second = this.second;
        // a fills the panel's first slot and b its second.
        return new ButtonsPanel(first, second);
    }
}
