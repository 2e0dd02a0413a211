/*
 * Suspend lambda that receives each message text from the navigation pipeline and offers it to the
 * view model as an Informational error. create and invoke copy the incoming text into a fresh
 * instance's text field before invokeSuspend reads it. The message is posted through compareAndSet
 * from null, so it only appears when no error is currently shown.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmailTextSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the argument between create or invoke and invokeSuspend.
     */
    public Object text;
    public final EmailViewModel this$0;

    public EmailTextSuspend(EmailViewModel emailViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = emailViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EmailTextSuspend emailTextSuspend = new EmailTextSuspend(this.this$0, continuation);
        emailTextSuspend.text = obj;
        return emailTextSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CharSequence charSequence = (CharSequence) obj;
        Continuation continuation = (Continuation) obj2;
        EmailTextSuspend emailTextSuspend = new EmailTextSuspend(this.this$0, continuation);
        emailTextSuspend.text = charSequence;
        return emailTextSuspend.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Text comes from the filtered navigation pipeline. It is wrapped unchanged in
        // an Informational message.
        CharSequence charSequence = (CharSequence) this.text;
        StateFlow errorState = this.this$0.errorState;
        Informational errorMessage = new Informational(charSequence);
        MutableStateFlow mutableErrorState = (MutableStateFlow) errorState;
        // Example: if errorState already holds an error, compareAndSet fails and the new text is
        // dropped. Once ClearErrorSuspend resets the state to null on the next edit, a later
        // message can be posted.
        mutableErrorState.compareAndSet(null, errorMessage);
        return Unit.INSTANCE;
    }
}
