/*
 * Continuation that holds the suspended state of DocumentCaptureController.processDocument. When
 * resumed, it records the result and calls processDocument again with itself as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper;

import unnamed.ContinuationImpl;

public final class DocumentLoadContinuation extends ContinuationImpl {
    public DocumentCaptureHelper helper;
    public CameraActionType document;
    public Object result;
    public int stateFlags;
    public final DocumentCaptureController owner;

    public DocumentLoadContinuation(DocumentCaptureController organizationCaptureController, ContinuationImpl continuation) {
        super(continuation);
        owner = organizationCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit of stateFlags and keeps the lower bits. It then re-enters with a null
        // helper, a null document and this object as the continuation.
        stateFlags |= Integer.MIN_VALUE;
        return owner.processDocument((DocumentCaptureHelper) null, (CameraActionType) null, (ContinuationImpl) this);
    }
}
