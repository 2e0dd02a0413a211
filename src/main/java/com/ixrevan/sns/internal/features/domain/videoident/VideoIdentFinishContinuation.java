/*
 * Resume state for VideoIdentStatusChecker.checkVideoIdent. It holds just the resume value and
 * step label, and re-enters checkVideoIdent with itself when resumed.
 */
package com.ixrevan.sns.internal.features.domain.videoident;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class VideoIdentFinishContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VideoIdentStatusChecker checker;

    public VideoIdentFinishContinuation(VideoIdentStatusChecker videoIdentStatusChecker, ContinuationImpl continuation) {
        super(continuation);
        this.checker = videoIdentStatusChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit signals that checkVideoIdent is being resumed with this object, so it
        // continues from its saved label.
        this.label |= Integer.MIN_VALUE;
        Object checkVideoIdent = this.checker.checkVideoIdent(this);
        // The suspension marker is passed straight up; a completed result is boxed in ResultBox.
        return checkVideoIdent == CoroutineSingletons.COROUTINE_SUSPENDED ? checkVideoIdent : new ResultBox(checkVideoIdent);
    }
}
