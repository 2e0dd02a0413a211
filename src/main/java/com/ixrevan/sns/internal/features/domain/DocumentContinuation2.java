/*
 * Holds the state of the use case's suspended validate call. When resumed, it stores the value and
 * calls validate again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Document;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocumentContinuation2 extends ContinuationImpl {

    /**
     * This class never sets or reads document and key.
     */
    public Document document;
    public String key;
    public Object result;
    public int label;
    public final DocumentValidationUseCase useCase;

    public DocumentContinuation2(DocumentValidationUseCase documentValidationUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = documentValidationUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null, so the resumed call works from the state kept here.
        return this.useCase.validate(null, null, this);
    }
}
