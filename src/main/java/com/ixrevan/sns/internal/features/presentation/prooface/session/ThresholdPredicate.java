/*
 * Suspend predicate over an int that yields true once the value reaches the owning SegmentSender's
 * threshold. create and invoke each build a fresh copy bound to the same owner, so each value gets
 * its own instance.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ThresholdPredicate extends SuspendLambda implements Function2 {
    public int I$0;
    public final SegmentSender owner;

    public ThresholdPredicate(SegmentSender segmentSender, Continuation continuation) {
        super(2, continuation);
        this.owner = segmentSender;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ThresholdPredicate thresholdPredicate = new ThresholdPredicate(this.owner, continuation);
        // The argument must be a Number, and its int value is stored for invokeSuspend.
        thresholdPredicate.I$0 = ((Number) obj).intValue();
        return thresholdPredicate;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object num, Object continuation) {
        ThresholdPredicate thresholdPredicate = new ThresholdPredicate(this.owner, (Continuation) continuation);
        thresholdPredicate.I$0 = ((Number) num).intValue();
        return thresholdPredicate.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // threshold is read at evaluation time. With a threshold of 3, an input of 2 gives false,
        // and an input of 3 or 4 gives true.
        return this.I$0 >= this.owner.threshold;
    }
}
