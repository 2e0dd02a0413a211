/*
 * Saves the progress of a suspended ItemProcessor.process call; when resumed, it stores the value
 * and calls that static method again.
 */
package com.ixrevan.sns.internal.features.domain;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {

    /**
     * This class never sets or reads savedProcessor and iterator.
     */
    public ItemProcessor savedProcessor;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ItemProcessor processor;

    public IteratorContinuation(ItemProcessor itemProcessor, ContinuationImpl continuation) {
        super(continuation);
        this.processor = itemProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The processor is passed as the first argument together with two nulls, so the state has
        // to come from this object.
        return ItemProcessor.process(this.processor, null, null, this);
    }
}
