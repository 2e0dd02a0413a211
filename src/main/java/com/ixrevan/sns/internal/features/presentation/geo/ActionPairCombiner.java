/*
 * Coroutine lambda that takes two ButtonSpec values and pairs them into a ButtonsPanel. invoke
 * builds a fresh instance that holds both arguments and runs invokeSuspend at once. That step
 * never suspends and returns the panel.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.StorageAction;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class ActionPairCombiner extends SuspendLambda implements StorageAction {
    public ButtonSpec first;
    public ButtonSpec second;

    public ActionPairCombiner(Continuation continuation) {
        // Arity 3 counts the two specs plus the continuation.
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object a, Object b, Object continuation) {
        ButtonSpec firstSpec = (ButtonSpec) a;
        ButtonSpec secondSpec = (ButtonSpec) b;
        // A new object per call keeps the first and second fields of concurrent invocations apart.
        ActionPairCombiner combineJob = new ActionPairCombiner((Continuation) continuation);
        combineJob.first = firstSpec;
        combineJob.second = secondSpec;
        return combineJob.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unused) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked before the fields are read.
        SupportUtils.throwIfFailed(unused);
        ButtonSpec first = this.first;
        ButtonSpec second = this.second;
        // Argument order is kept: a becomes the panel's first spec and b its second.
        return new ButtonsPanel(first, second);
    }
}
