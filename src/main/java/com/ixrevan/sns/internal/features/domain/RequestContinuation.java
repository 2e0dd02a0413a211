/*
 * Holds the state of a suspended ItemProcessor.processRequest call; when resumed, it stores the
 * value and calls that static method again.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {

    /**
     * This class never sets or reads the fields from savedProcessor through key.
     */
    public ItemProcessor savedProcessor;
    public DocumentRequest request;
    public Applicant applicant;
    public String key;
    public Object result;
    public int label;
    public final ItemProcessor processor;

    public RequestContinuation(ItemProcessor itemProcessor, ContinuationImpl continuation) {
        super(continuation);
        this.processor = itemProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The processor is passed explicitly with a null request, so the resumed call relies on
        // this object.
        return ItemProcessor.processRequest(this.processor, null, this);
    }
}
