/*
 * A suspendable function that replaces the second field of a ViewState with the captured list and
 * leaves the other fields as they are. Each call to invoke goes through create, so the state is
 * stored on a new instance before invokeSuspend runs.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ApplicantDataListCoroutine extends SuspendLambda implements Function2 {
    public final ArrayList $list;
    public Object value;

    public ApplicantDataListCoroutine(ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.$list = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApplicantDataListCoroutine applicantDataListCoroutine = new ApplicantDataListCoroutine(this.$list, continuation);
        applicantDataListCoroutine.value = obj;
        return applicantDataListCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplicantDataListCoroutine) create((ViewState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // Mask 61 (binary 111101) has only bit 1 clear, so only the second argument, $list, is
        // applied; the false sixth argument is ignored in favour of the existing value.
        return ViewState.copy$default((ViewState) this.value, null, this.$list, null, null, null, false, 61);
    }
}
