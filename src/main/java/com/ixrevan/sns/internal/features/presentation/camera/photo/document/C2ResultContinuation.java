/*
 * Continuation frame for DocumentCaptureViewModel.awaitResult: it stores the delivered result,
 * sets the sign bit of stateFlags and calls awaitResult again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.ContinuationImpl;

public final class C2ResultContinuation extends ContinuationImpl {
   public Object result;
   public int stateFlags;
   public final DocumentCaptureViewModel owner;

   public C2ResultContinuation(DocumentCaptureViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.awaitResult(this);
   }
}
