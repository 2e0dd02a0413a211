/*
 * Saves where the fetcher's suspended fetchOAuthCode call stopped; when resumed, it stores the
 * delivered value and calls that method again with itself.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final OauthCodeFetcher fetcher;

    public LoadContinuation(OauthCodeFetcher oauthCodeFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.fetcher = oauthCodeFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the step number in the low bits, which marks the call as a
        // resumption.
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.fetchOAuthCode(this);
    }
}
