/*
 * Continuation frame for DocumentCaptureViewModel.checkQuality. It records the result, sets the
 * sign bit of stateFlags and re-enters checkQuality with a null bitmap, false and itself. The
 * enabled and startTimeMs fields are slots kept on the frame.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.graphics.Bitmap;

import unnamed.ContinuationImpl;

public final class C2BitmapContinuation extends ContinuationImpl {
   public boolean enabled;
   public long startTimeMs;
   public Object result;
   public int stateFlags;
   public final DocumentCaptureViewModel owner;

   public C2BitmapContinuation(DocumentCaptureViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.checkQuality((Bitmap)null, false, (ContinuationImpl)this);
   }
}
