/*
 * Two-argument suspend lambda that takes a PhotoScreenState and returns a copy made by
 * PhotoScreenState.copy, with four boolean arguments set to false and null for the next. It
 * finishes in one step and never suspends, so invoke creates a fresh instance bound to the
 * argument and runs invokeSuspend at once.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import com.ixrevan.sns.internal.features.presentation.camera.PhotoScreenState;

import unnamed.SupportUtils;
import unnamed.y48;

public final class CameraStateCoroutine extends y48 implements Function2 {
    /**
     * The PhotoScreenState this instance works on; only create sets it, and invokeSuspend reads it
     * as the input of the copy.
     */
    public Object state;

    public CameraStateCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CameraStateCoroutine cameraStateCoroutine = new CameraStateCoroutine(continuation);
        cameraStateCoroutine.state = obj;
        return cameraStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CameraStateCoroutine) create((PhotoScreenState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        PhotoScreenState photoScreenState = (PhotoScreenState) this.state;
        return PhotoScreenState.copy(photoScreenState, false, false, false, false, null, 59);
    }
}
