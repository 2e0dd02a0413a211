/*
 * Resume state for ApplicantVideoIdentLoader.loadVideoIdent. It keeps only the resume value and
 * step label. On resume it calls loadVideoIdent again with itself.
 */
package com.ixrevan.sns.internal.features.domain.videoident;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class VideoIdentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantVideoIdentLoader loader;

    public VideoIdentContinuation(ApplicantVideoIdentLoader applicantVideoIdentLoader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = applicantVideoIdentLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call below as a resumption of this continuation, so loadVideoIdent picks up at
        // label instead of beginning again.
        this.label |= Integer.MIN_VALUE;
        Object loadVideoIdent = this.loader.loadVideoIdent(this);
        // Wraps only a finished value in ResultBox; the suspension marker is returned as is.
        return loadVideoIdent == CoroutineSingletons.COROUTINE_SUSPENDED ? loadVideoIdent : new ResultBox(loadVideoIdent);
    }
}
