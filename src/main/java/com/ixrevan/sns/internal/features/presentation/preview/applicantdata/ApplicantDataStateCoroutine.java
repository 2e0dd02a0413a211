/*
 * A suspendable function that resets the first field of a ViewState to EmptyList and keeps the
 * rest. invoke creates a new instance holding the incoming state and runs it straight away with
 * Unit.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.EmptyList;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ApplicantDataStateCoroutine extends SuspendLambda implements Function2 {
    public Object value;

    public ApplicantDataStateCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApplicantDataStateCoroutine applicantDataStateCoroutine = new ApplicantDataStateCoroutine(continuation);
        applicantDataStateCoroutine.value = obj;
        return applicantDataStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplicantDataStateCoroutine) create((ViewState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // Mask 62 (binary 111110) clears only bit 0, so EmptyList.INSTANCE replaces the first
        // field and the other arguments are ignored.
        return ViewState.copy$default((ViewState) this.value, EmptyList.INSTANCE, null, null, null, null, false, 62);
    }
}
