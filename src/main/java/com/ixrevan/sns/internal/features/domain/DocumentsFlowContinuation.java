/*
 * Keeps the state of a suspended uploadDocuments call on DocumentListenerHolder across suspension
 * and re-enters that method with this continuation when resumed.
 */
package com.ixrevan.sns.internal.features.domain;

import java.util.ArrayList;
import java.util.Iterator;

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocumentsFlowContinuation extends ContinuationImpl {

    /**
     * item, value, list, iterator and cameraActionType hold the call's local values, including an
     * iterator position, while it is suspended.
     */
    public DocumentListItem item;
    public String value;
    public ArrayList list;
    public Iterator iterator;
    public CameraActionType cameraActionType;
    public Object result;
    public int label;
    public final DocumentListenerHolder holder;

    public DocumentsFlowContinuation(DocumentListenerHolder documentListenerHolder, ContinuationImpl continuation) {
        super(continuation);
        this.holder = documentListenerHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks label as a resumption; the remaining bits keep the step to
        // continue from.
        this.label |= Integer.MIN_VALUE;
        return this.holder.uploadDocuments((DocumentListItem) null, (String) null, (ContinuationImpl) this);
    }
}
