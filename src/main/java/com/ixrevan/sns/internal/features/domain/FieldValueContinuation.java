/*
 * Saves the state of the resolver's suspended resolveDocumentCapture call; when resumed, it stores
 * the value and calls that method again.
 */
package com.ixrevan.sns.internal.features.domain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FieldValueContinuation extends ContinuationImpl {

    /**
     * This class never sets or reads data, extra and key.
     */
    public Object data;
    public Object extra;
    public String key;
    public Object result;
    public int label;
    public final DocumentCaptureResolver resolver;

    public FieldValueContinuation(DocumentCaptureResolver documentCaptureResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = documentCaptureResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes two nulls, so only this object carries what the resumed call needs.
        return this.resolver.resolveDocumentCapture(null, null, this);
    }
}
