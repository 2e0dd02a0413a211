/*
 * Resumption state for PermissionFlow.computeMissingByGroup: invokeSuspend stores the delivered
 * value, sets label's top bit to mark a resumed call, and re-enters that method with itself.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckPermissionContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final PermissionFlow flow;

    public CheckPermissionContinuation(PermissionFlow flow, ContinuationImpl completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= 0x80000000;
        return flow.computeMissingByGroup(this);
    }
}
