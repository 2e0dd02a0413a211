/*
 * Holds the state of the use case's suspended loadForm call. When resumed, it stores the delivered
 * value, sets the label's sign bit and calls loadForm again with itself. A finished result comes
 * back wrapped in ResultBox.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;

import java.util.Map;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class FormContinuation extends ContinuationImpl {

    /**
     * This class never sets or reads the fields from flag through key.
     */
    public boolean flag;
    public Applicant applicant;
    public SdkConfig config;
    public Map options;
    public Map values;
    public Map extras;
    public String key;
    public Object result;
    public int label;
    public final CommonDataUseCase useCase;

    public FormContinuation(CommonDataUseCase commonDataUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = commonDataUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls loadForm again with false as its first argument.
        Object loadForm = this.useCase.loadForm(false, this);
        // Only a finished value is boxed; the suspension marker is returned as it is so the caller
        // suspends too.
        return loadForm == CoroutineSingletons.COROUTINE_SUSPENDED ? loadForm : new ResultBox(loadForm);
    }
}
