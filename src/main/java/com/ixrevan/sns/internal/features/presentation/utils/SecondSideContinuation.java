/*
 * Resumable frame for the static BitmapRotator.detectRotation, which receives the rotator as its
 * first argument; invokeSuspend saves the result, sets the label's top bit and calls the method
 * again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondSideContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final BitmapRotator owner;

    public SecondSideContinuation(BitmapRotator arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return BitmapRotator.detectRotation(this.owner, null, null, this);
    }
}
