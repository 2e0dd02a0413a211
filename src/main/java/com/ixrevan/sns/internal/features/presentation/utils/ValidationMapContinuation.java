/*
 * Holds the state of DocumentCaptureHelper.prepareImages across a suspension: slots for an int, a
 * flag, maps, an iterator and a string, plus the result and step label. invokeSuspend re-enters
 * prepareImages with itself.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidationMapContinuation extends ContinuationImpl {
    public int I$0;
    public boolean Z$0;
    public Map L$0;
    public Map L$1;
    public Iterator L$2;
    public String L$3;
    public Map L$4;
    public Object result;
    public int label;
    public final DocumentCaptureHelper this$0;

    public ValidationMapContinuation(DocumentCaptureHelper documentCaptureHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = documentCaptureHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, so a label of 2 becomes -2147483646
        // while the low bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.prepareImages((List) null, 0, (ContinuationImpl) this);
    }
}
