/*
 * Holds where the use case's suspended loadSettings call stopped; when resumed, it records the
 * delivered value and calls loadSettings again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsContinuation extends ContinuationImpl {

    public VerificationStatusModel status;
    public Object result;
    public int label;
    public final CommonDataUseCase useCase;

    public SettingsContinuation(CommonDataUseCase commonDataUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = commonDataUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Returns the result of loadSettings without wrapping; this class never touches status.
        return this.useCase.loadSettings(null, this);
    }
}
