/*
 * Continuation frame for DocumentCaptureController.resumeCapture: on resumption it stores the
 * delivered result, sets the sign bit of stateFlags and calls resumeCapture again with itself,
 * returning what that call returns.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.ContinuationImpl;

public final class B2ContinuationImpl extends ContinuationImpl {
   public Object result;
   public int stateFlags;
   public final DocumentCaptureController owner;

   public B2ContinuationImpl(DocumentCaptureController owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.resumeCapture(this);
   }
}
