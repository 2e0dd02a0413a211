/*
 * Resumption state for GalleryPickerHandler.resolveGalleryFile. invokeSuspend records the result,
 * sets the top bit of label and re-enters that method with null arguments and this continuation,
 * so the method's progress must come from these fields.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public int label;
    public final GalleryPickerHandler handler;

    public SuspendContinuation(GalleryPickerHandler galleryPickerHandler, ContinuationImpl continuation) {
        super(continuation);
        this.handler = galleryPickerHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.handler.resolveGalleryFile(null, null, null, this);
    }
}
