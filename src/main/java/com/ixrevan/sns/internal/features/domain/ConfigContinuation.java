/*
 * Saves the progress of a suspended isRooted call on the initializer and, when resumed, stores the
 * value and calls isRooted again.
 */
package com.ixrevan.sns.internal.features.domain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final SdkInitializer initializer;

    public ConfigContinuation(SdkInitializer sdkInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.initializer = sdkInitializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // isRooted is static, so the initializer is passed in explicitly as its first argument.
        return SdkInitializer.isRooted(this.initializer, this);
    }
}
