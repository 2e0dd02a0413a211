/*
 * Suspend function that replaces a ViewState's upload progress with one that carries the stored
 * text. Each call builds a fresh instance holding the text and the incoming state, then runs it at
 * once, and it finishes without suspending.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class StringStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // Fails fast if resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        ViewState state = (ViewState) this.state;
        // The camera, picture-progress and crop flags are copied unchanged; only the progress
        // changes. For example, with text "x", any input state becomes one whose progress is
        // UploadProgress("x", 0).
        return state.copy(state.getShowCamera(), state.getShowTakePictureProgress(), new UploadProgress(this.text, 0), state.getShouldCropToPreview());
    }
}
