/*
 * A suspendable two-argument function that takes a ViewState and returns a copy in which only the
 * sixth field is replaced by the captured flag. invoke always goes through create, which builds a
 * fresh instance holding the state in value, and then runs it at once with Unit.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ApplicantDataFlagCoroutine extends SuspendLambda implements Function2 {
    public final boolean $flag;
    public Object value;

    public ApplicantDataFlagCoroutine(boolean z, Continuation continuation) {
        super(2, continuation);
        this.$flag = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApplicantDataFlagCoroutine applicantDataFlagCoroutine = new ApplicantDataFlagCoroutine(this.$flag, continuation);
        applicantDataFlagCoroutine.value = obj;
        return applicantDataFlagCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplicantDataFlagCoroutine) create((ViewState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // Mask 31 (binary 11111) keeps the first five fields from the current state, so only the
        // sixth field takes $flag and the five null arguments are ignored.
        return ViewState.copy$default((ViewState) this.value, null, null, null, null, null, this.$flag, 31);
    }
}
