/*
 * Five-argument suspend function that combines a session listener, an answer type, an optional
 * BitmapState and a flag into one result. It returns a BitmapState when a bitmap state is present
 * and a StatusAnswer otherwise. It never suspends, and each call works on a fresh instance.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.Bitmap;

import com.ixrevan.sns.internal.features.data.model.common.AnswerType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.FiveArgFunction;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ImageResultMapper extends SuspendLambda implements FiveArgFunction {
    public SessionListener L$0;
    public AnswerType L$1;
    public BitmapState L$2;
    public boolean Z$0;

    public ImageResultMapper(Continuation continuation) {
        super(5, continuation);
    }

    @Override // unnamed.FiveArgFunction
    public final Object invoke(Object listener, Object type, Object state, Object flag, Object continuation) {
        // Creating a new instance for each call keeps concurrent invocations from sharing fields.
        ImageResultMapper imageResultMapper = new ImageResultMapper((Continuation) continuation);
        imageResultMapper.L$0 = (SessionListener) listener;
        imageResultMapper.L$1 = (AnswerType) type;
        imageResultMapper.L$2 = (BitmapState) state;
        // Unboxing the flag throws NullPointerException if the flag is null.
        imageResultMapper.Z$0 = (Boolean) flag;
        return imageResultMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        SessionListener sessionListener = this.L$0;
        AnswerType answerType = this.L$1;
        BitmapState bitmapState = this.L$2;
        boolean z2 = this.Z$0;
        // Only the bitmap is kept, so BitmapState(B, false) with flag true yields BitmapState(B,
        // true). The listener and the type go unused on this path.
        if (bitmapState != null) {
            Bitmap bitmap = bitmapState.bitmap;
            return new BitmapState(bitmap, z2);
        }
        return new StatusAnswer(sessionListener, answerType);
    }
}
