/*
 * Keeps the values of the view model's bitmap check across a suspension: bitmap, context, rect,
 * size, flag and timestamp. It resumes the check by calling checkBitmap with null arguments and
 * itself, so the resumed work must read those values from these fields.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import unnamed.ContinuationImpl;

public final class BitmapCheckContinuation extends ContinuationImpl {
    public Object bitmap;
    public Object context;
    public int label;
    public final DocumentCaptureViewModel viewModel;
    public int height;
    public Object rect;
    public Object result;
    public boolean flag;
    public long timestamp;
    public int width;

    public BitmapCheckContinuation(DocumentCaptureViewModel documentCaptureViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = documentCaptureViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resume in the sign bit; the low bits still hold the step.
        this.label |= 0x80000000;
        return this.viewModel.checkBitmap((Context) null, (Bitmap) null, (Rect) null, (ContinuationImpl) this);
    }
}
