/*
 * Suspend predicate over NFC read states that answers true only for NfcTagState instances. invoke
 * builds a new instance holding the state and runs its body at once; that body never suspends and
 * returns a Boolean. create does the same setup when the coroutine machinery starts the lambda.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadState;
import com.ixrevan.sns.internal.core.presentation.nfc.NfcTagState;

import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class NfcStateFilter extends SuspendLambda implements Function2 {
    /**
     * Set by create or invoke before invokeSuspend reads it.
     */
    public Object nfcState;

    public NfcStateFilter(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NfcStateFilter nfcStateFilter = new NfcStateFilter(continuation);
        nfcStateFilter.nfcState = obj;
        return nfcStateFilter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NfcReadState nfcReadState = (NfcReadState) obj;
        Continuation continuation = (Continuation) obj2;
        NfcStateFilter nfcStateFilter = new NfcStateFilter(continuation);
        nfcStateFilter.nfcState = nfcReadState;
        // Runs the body directly, so the value returned is the Boolean rather than a suspension
        // marker.
        return nfcStateFilter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows first if the incoming result carries a failure.
        SupportUtils.throwIfFailed(obj);
        // Subtypes of NfcTagState also count, while any other state, or null, yields false.
        return Boolean.valueOf(((NfcReadState) this.nfcState) instanceof NfcTagState);
    }
}
