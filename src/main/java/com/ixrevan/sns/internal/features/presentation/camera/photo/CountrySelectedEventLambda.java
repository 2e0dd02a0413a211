/*
 * Suspend block that reports a chosen country to the app-wide event handler. It captures one
 * CountryItem, and create makes a fresh copy for each run. invokeSuspend sends a CountrySelected
 * event carrying that item's code.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import com.ixrevan.sns.core.data.listener.SNSEvent;
import com.ixrevan.sns.core.data.listener.SNSEventHandler;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class CountrySelectedEventLambda extends SuspendLambda implements Function2 {

    public final CountryItem field;

    public CountrySelectedEventLambda(CountryItem f, Continuation cont) {
        super(2, cont);
        this.field = f;
    }

    @Override public final Continuation create(Object s, Continuation cont) {
        return new CountrySelectedEventLambda(this.field, cont);
    }
    @Override public final Object invoke(Object s, Object cont) {
        return ((CountrySelectedEventLambda) create(s, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }
    @Override public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed earlier result is rethrown here, before any event is sent.
        SupportUtils.throwIfFailed(result);
        SNSEventHandler handler = AppInfo.instance.getEventHandler();
        // With no handler registered the block sends nothing and still finishes with Unit.
        if (handler != null) {
            // The boolean passed with the event is fixed at false for every event sent from this
            // block.
            handler.onEvent(new SNSEvent.CountrySelected(this.field.code, false));
        }
        return Unit.INSTANCE;
    }
}
