/*
 * Resume frame for MrtdErrorReporter.sendMrtdError. It re-enters with all four arguments null, so
 * the call's state must come from this frame.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class FourArgContinuation extends ContinuationImpl {
    public int label;
    public final MrtdErrorReporter owner;
    public Object result;

    public FourArgContinuation(MrtdErrorReporter mrtdErrorReporter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mrtdErrorReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objSendMrtdError = this.owner.sendMrtdError(null, null, null, null, this);
        // The suspension marker is returned untouched; a completed result is wrapped in a
        // ResultBox.
        return objSendMrtdError == CoroutineSingletons.COROUTINE_SUSPENDED ? objSendMrtdError : new ResultBox(objSendMrtdError);
    }
}
