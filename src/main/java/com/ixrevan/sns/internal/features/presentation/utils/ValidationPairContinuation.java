/*
 * Holds the state of DocumentCaptureHelper.initForCamera across a suspension, with an object and a
 * string slot. invokeSuspend records the resumed result, sets label's top bit and calls
 * initForCamera again with null strings and itself.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidationPairContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Object result;
    public int label;
    public final DocumentCaptureHelper this$0;

    public ValidationPairContinuation(DocumentCaptureHelper documentCaptureHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = documentCaptureHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.initForCamera((String) null, (String) null, (ContinuationImpl) this);
    }
}
