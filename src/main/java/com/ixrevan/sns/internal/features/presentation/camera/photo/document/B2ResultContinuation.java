/*
 * Continuation frame for DocumentCaptureController.collectResult: it stores the delivered result,
 * sets the sign bit of stateFlags and re-enters collectResult with itself. The lock and session
 * fields are slots kept on the frame.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.AccessLock;
import unnamed.ContinuationImpl;

public final class B2ResultContinuation extends ContinuationImpl {
   public AccessLock lock;
   public CaptureSession session;
   public Object result;
   public int stateFlags;
   public final DocumentCaptureController owner;

   public B2ResultContinuation(DocumentCaptureController owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.collectResult(this);
   }
}
