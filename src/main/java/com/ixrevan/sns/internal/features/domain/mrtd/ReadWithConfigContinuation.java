/*
 * Resume frame for MrtdNfcChecker.buildNfcSession. Re-entry passes null or false for every
 * argument, so the document, three strings, remote config and flag the session needs after
 * resuming are held in L$0 to L$4 and Z$0.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteDocumentConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadWithConfigContinuation extends ContinuationImpl {
    public Document L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public RemoteDocumentConfig L$4;
    public boolean Z$0;
    public int label;
    public final MrtdNfcChecker owner;
    public Object result;

    public ReadWithConfigContinuation(MrtdNfcChecker mrtdNfcChecker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mrtdNfcChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildNfcSession(null, null, null, null, false, null, this);
    }
}
