/*
 * Saves where the processor's suspended process call stopped; when resumed, it records the
 * delivered value, flags the label with its sign bit and calls process again.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocumentContinuation extends ContinuationImpl {

    public SdkConfig config;
    public Applicant applicant;
    public Object data;
    public Object result;
    public int label;
    public final MrtdEventTypeO processor;

    public DocumentContinuation(MrtdEventTypeO mrtdEventTypeO, ContinuationImpl continuation) {
        super(continuation);
        this.processor = mrtdEventTypeO;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // process takes no argument except this object; this class never touches config, applicant
        // or data.
        return this.processor.process(this);
    }
}
