/*
 * Suspend lambda that replaces the index in a ViewState's upload progress with the captured
 * $index. It keeps the progress text and the other three ViewState fields unchanged. create and
 * invoke each build a new instance holding the incoming state, and invokeSuspend returns the copy
 * without suspending.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class UpdateIndexLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    /**
     * Index written into the new UploadProgress. It is fixed at construction and carried into
     * every instance made by create or invoke.
     */
    public final int $index;

    public UpdateIndexLambda(int i, Continuation continuation) {
        super(2, continuation);
        $index = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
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
        // Throws if the resume value is a failure, so a failed resume produces no copy.
        ResultKt.throwOnFailure(obj);
        ViewState viewState = (ViewState) state;
        // Example: upload text "Uploading" with index 2 and $index 4 gives
        // UploadProgress("Uploading", 4).
        UploadProgress uploadProgress = viewState.getUpload();
        // When upload is null it stays null, so an index change never creates progress by itself.
        return viewState.copy(viewState.getShowCamera(), viewState.getShowTakePictureProgress(), uploadProgress != null ? new UploadProgress(uploadProgress.getText(), $index) : null, viewState.getShouldCropToPreview());
    }
}
