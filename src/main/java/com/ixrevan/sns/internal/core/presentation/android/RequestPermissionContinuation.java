/*
 * Resumption state for PermissionFlow.peekPermissions: invokeSuspend keeps the delivered value,
 * sets the top bit of label to mark a resumed call, and calls that method again with itself.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestPermissionContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final PermissionFlow flow;

    public RequestPermissionContinuation(PermissionFlow flow, ContinuationImpl completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        result = arg;
        label |= 0x80000000;
        return flow.peekPermissions(this);
    }
}
