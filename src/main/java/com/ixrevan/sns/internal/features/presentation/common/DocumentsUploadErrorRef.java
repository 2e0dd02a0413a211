/*
 * Wraps ImageDocumentsAwareViewModel.onDocumentsUploadError as a three-argument StorageAction
 * bound to a given view model.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.ReflectiveFunction3;
import unnamed.StorageAction;

public final class DocumentsUploadErrorRef extends ReflectiveFunction3 implements StorageAction {
    public DocumentsUploadErrorRef(Object obj) {
        super(3, obj, ImageDocumentsAwareViewModel.class, "onDocumentsUploadError", "onDocumentsUploadError(Ljava/lang/Throwable;Ljava/lang/String;)V", 4);
    }

    @Override // unnamed.StorageAction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable th = (Throwable) obj;
        String str = (String) obj2;
        Continuation continuation = (Continuation) obj3;
        ((ImageDocumentsAwareViewModel) this.receiver).onDocumentsUploadError(str, th);
        return Unit.INSTANCE;
    }
}
