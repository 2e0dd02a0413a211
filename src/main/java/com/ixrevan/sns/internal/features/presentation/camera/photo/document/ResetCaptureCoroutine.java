/*
 * Suspend lambda bound to a DocumentCaptureController that clears its autoCaptureRunning flag and
 * hands a freshly built state to its stateFlow, all in one step without suspending. The sz1
 * argument is accepted by invoke but not kept by create.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.SupportUtils;
import unnamed.hy7;
import unnamed.sz1;
import unnamed.tz1;
import unnamed.y48;

public final class ResetCaptureCoroutine extends y48 implements Function2 {
    public final DocumentCaptureController this$0;

    public ResetCaptureCoroutine(DocumentCaptureController documentCaptureController, Continuation continuation) {
        super(2, continuation);
        this.this$0 = documentCaptureController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetCaptureCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetCaptureCoroutine) create((sz1) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tz1 coroutineSingletons = tz1.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        DocumentCaptureController documentCaptureController = this.this$0;
        // The flag is cleared before buildState is called, so the state is built after the change.
        documentCaptureController.autoCaptureRunning = false;
        ((hy7) documentCaptureController.stateFlow).l(documentCaptureController.buildState());
        return Unit.INSTANCE;
    }
}
