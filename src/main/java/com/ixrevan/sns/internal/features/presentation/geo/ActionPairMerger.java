/*
 * Coroutine lambda that takes two ButtonSpec values and merges them into a ButtonsPanel. invoke
 * copies the arguments into a new instance and runs invokeSuspend straight away. That step never
 * suspends and returns the panel.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.StorageAction;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class ActionPairMerger extends SuspendLambda implements StorageAction {
    public ButtonSpec first;
    public ButtonSpec second;

    public ActionPairMerger(Continuation continuation) {
        // Arity 3 is the two specs plus the continuation.
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object a, Object b, Object continuation) {
        ButtonSpec firstSpec = (ButtonSpec) a;
        ButtonSpec secondSpec = (ButtonSpec) b;
        // A fresh instance per call stops concurrent merges from overwriting each other's fields.
        ActionPairMerger mergeJob = new ActionPairMerger((Continuation) continuation);
        mergeJob.first = firstSpec;
        mergeJob.second = secondSpec;
        return mergeJob.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unused) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked before anything is built.
        SupportUtils.throwIfFailed(unused);
        ButtonSpec first = this.first;
        ButtonSpec second = this.second;
        // The order is kept: a goes first in the panel and b second.
        return new ButtonsPanel(first, second);
    }
}
