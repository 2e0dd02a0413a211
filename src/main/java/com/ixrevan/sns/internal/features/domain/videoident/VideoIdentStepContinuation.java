/*
 * Resume state for VideoIdentStarter.startVideoIdent. It stores the resume value and step label,
 * and calls startVideoIdent again with itself on resume.
 */
package com.ixrevan.sns.internal.features.domain.videoident;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class VideoIdentStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VideoIdentStarter starter;

    public VideoIdentStepContinuation(VideoIdentStarter videoIdentStarter, ContinuationImpl continuation) {
        super(continuation);
        this.starter = videoIdentStarter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption, so startVideoIdent reuses this object and continues from
        // label rather than starting over.
        this.label |= Integer.MIN_VALUE;
        Object startVideoIdent = this.starter.startVideoIdent(this);
        // A finished value is boxed in ResultBox; COROUTINE_SUSPENDED goes back unchanged.
        return startVideoIdent == CoroutineSingletons.COROUTINE_SUSPENDED ? startVideoIdent : new ResultBox(startVideoIdent);
    }
}
