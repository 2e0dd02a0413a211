/*
 * Continuation for SourceValueFetcher.getSourceValue that keeps the country code, document type,
 * document id, repository and state label across suspension; invokeSuspend stores the resumed
 * value and re-enters getSourceValue, returning its result without ResultBox wrapping.
 */
package com.ixrevan.sns.internal.features.domain.ekyc;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EkycSubmitContinuation extends ContinuationImpl {
    public String countryCode;
    public String docType;
    public String documentId;
    public Object result;
    public int label;
    public DynamicStrings repository;
    public final SourceValueFetcher owner;

    public EkycSubmitContinuation(SourceValueFetcher sourceValueFetcher, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = sourceValueFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.getSourceValue(null, null, null, this);
    }
}
