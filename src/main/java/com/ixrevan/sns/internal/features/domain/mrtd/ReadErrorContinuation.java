/*
 * Resume frame for MrtdErrorResolver.resolveMrtdError. It re-enters with null arguments, so the
 * pending state is kept in L$0, the string in L$1 and the MRTDError in L$2.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.MRTDError;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadErrorContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public MRTDError L$2;
    public int label;
    public final MrtdErrorResolver owner;
    public Object result;

    public ReadErrorContinuation(MrtdErrorResolver mrtdErrorResolver, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mrtdErrorResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveMrtdError(null, null, this);
    }
}
