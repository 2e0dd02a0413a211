package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

/**
 * Maps a view state to a copy that carries an upload progress built from text.
 */
public final class StringStateContinuation extends SuspendLambda implements Function2 {
    public final String text;
    public Object state;

    public StringStateContinuation(String str, Continuation continuation) {
        super(2, continuation);
        this.text = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StringStateContinuation stringStateContinuation = new StringStateContinuation(this.text, continuation);
        stringStateContinuation.state = obj;
        return stringStateContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ViewState viewState = (ViewState) obj;
        Continuation continuation = (Continuation) obj2;
        StringStateContinuation stringStateContinuation = new StringStateContinuation(this.text, continuation);
        stringStateContinuation.state = viewState;
        return stringStateContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resume is rethrown here before any copy is made.
        SupportUtils.throwIfFailed(obj);
        return ViewState.copy$default((ViewState) this.state, false, new UploadProgress(0, this.text), 3);
    }
}
