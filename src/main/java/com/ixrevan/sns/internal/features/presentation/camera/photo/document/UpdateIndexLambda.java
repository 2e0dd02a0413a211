package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

/**
 * Coroutine body that swaps the index in the upload progress of a ViewState and keeps the progress
 * text.
 */
public final class UpdateIndexLambda extends SuspendLambda implements Function2 {
    public Object state;
    public final int $index;

    public UpdateIndexLambda(int i, Continuation continuation) {
        super(2, continuation);
        $index = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The captured index is copied into each new instance so that every run uses the same
        // value.
        UpdateIndexLambda lambdaVar = new UpdateIndexLambda($index, continuation);
        lambdaVar.state = obj;
        return lambdaVar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ViewState viewState = (ViewState) obj;
        Continuation continuation = (Continuation) obj2;
        UpdateIndexLambda lambdaVar = new UpdateIndexLambda($index, continuation);
        lambdaVar.state = viewState;
        return lambdaVar.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        ViewState viewState = (ViewState) state;
        UploadProgress uploadProgress = viewState.upload;
        // When upload is null it stays null, so an index change never creates progress by itself.
        // Mask 3 leaves the first two copy arguments at their current values.
        return ViewState.copy(viewState, false, uploadProgress != null ? new UploadProgress($index, uploadProgress.text) : null, 3);
    }
}
