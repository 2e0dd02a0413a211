/*
 * Coroutine body that passes each collected ViewEvent to a callback, completing in one step
 * without suspending.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object event;

    public final Function1 onEvent;

    public EventCollector(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.onEvent = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a fresh instance holding its own event, so concurrent calls do not share
        // the event field.
        EventCollector eventCollector = new EventCollector(this.onEvent, continuation);
        eventCollector.event = obj;
        return eventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((EventCollector) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before the event is used.
        kotlin.ResultKt.throwOnFailure(obj);
        ViewEvent viewEvent = (ViewEvent) this.event;
        // A null event is skipped; a non-null value that is not a ViewEvent has already thrown
        // ClassCastException at the cast above.
        if (viewEvent != null) {
            this.onEvent.invoke(viewEvent);
        }
        return Unit.INSTANCE;
    }
}
