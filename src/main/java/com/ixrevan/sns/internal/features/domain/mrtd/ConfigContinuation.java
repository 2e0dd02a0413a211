/*
 * Resume frame for MrtdNfcChecker.resolveNfcResult. It re-enters with null arguments and false, so
 * the remote config and passport needed after resuming are held in L$0 and L$1.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.BasicPassport;
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteDocumentConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public RemoteDocumentConfig L$0;
    public BasicPassport L$1;
    public int label;
    public final MrtdNfcChecker owner;
    public Object result;

    public ConfigContinuation(MrtdNfcChecker mrtdNfcChecker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mrtdNfcChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveNfcResult(null, null, false, this);
    }
}
