/*
 * Wraps ImageDocumentsAwareViewModel.onDocumentsUploadCompleted as a two-argument function object
 * bound to a given view model. invoke casts its arguments to a DocumentResult and a Continuation
 * and returns whatever the method returns. The completion handler can then be passed wherever a
 * Function2 is expected.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import com.ixrevan.sns.internal.features.domain.documents.DocumentResult;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.ReflectiveFunctionBase;

public final class DocumentsUploadCompletedRef extends ReflectiveFunctionBase implements Function2 {
    public DocumentsUploadCompletedRef(Object obj) {
        super(2, obj, ImageDocumentsAwareViewModel.class, "onDocumentsUploadCompleted", "onDocumentsUploadCompleted(Lcom/ixrevan/sns/internal/features/domain/documents/DocumentUploadResult;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageDocumentsAwareViewModel) this.receiver).onDocumentsUploadCompleted((DocumentResult) obj, (Continuation) obj2);
    }
}
