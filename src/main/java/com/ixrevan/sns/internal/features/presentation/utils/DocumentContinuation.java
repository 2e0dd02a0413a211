/*
 * Resumable frame for MrtdEvent.fromDocument: it holds the document across a suspension, records
 * the result, sets the label's top bit, and calls fromDocument again with itself as the
 * continuation.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.internal.features.data.model.common.Document;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocumentContinuation extends ContinuationImpl {
    public Document document;
    public Object result;
    public int labelBits;

    public DocumentContinuation(ContinuationImpl arg) {
        super(arg);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return MrtdEvent.fromDocument(null, null, this);
    }
}
