/*
 * Holds the state of the loader's suspended loadDocumentResult call. When resumed, it stores the
 * value, flags the label as a resumption and calls the method again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class ProfileContinuation extends ContinuationImpl {

    /**
     * This class never sets or reads applicant.
     */
    public Applicant applicant;
    public Object result;
    public int label;
    public final DocumentResultLoader loader;

    public ProfileContinuation(DocumentResultLoader documentResultLoader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = documentResultLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object loadDocumentResult = this.loader.loadDocumentResult(this);
        // The suspension marker is returned unwrapped so suspension reaches the caller; any
        // finished value is wrapped in ResultBox.
        return loadDocumentResult == CoroutineSingletons.COROUTINE_SUSPENDED ? loadDocumentResult : new ResultBox(loadDocumentResult);
    }
}
