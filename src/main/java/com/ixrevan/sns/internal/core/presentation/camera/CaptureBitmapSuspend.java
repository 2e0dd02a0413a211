/*
 * Coroutine body that grabs the current frame of the controller's preview as a bitmap, finishing
 * in one step without suspending.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

import androidx.camera.view.PreviewView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.t22;

public final class CaptureBitmapSuspend extends SuspendLambda implements Function2 {

    public final CameraController cameraFragment;

    public CaptureBitmapSuspend(CameraController cameraFragment, Continuation continuation) {
        super(2, continuation);
        this.cameraFragment = cameraFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance holding the same controller; the first argument is
        // ignored.
        return new CaptureBitmapSuspend(this.cameraFragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CaptureBitmapSuspend) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t22.u(obj);
        // With no preview attached the result is null. PreviewView.getBitmap can also return null
        // before the preview shows a frame, and it must be called on the main thread.
        PreviewView previewView = this.cameraFragment.preview;
        if (previewView != null) {
            return previewView.getBitmap();
        }
        return null;
    }
}
