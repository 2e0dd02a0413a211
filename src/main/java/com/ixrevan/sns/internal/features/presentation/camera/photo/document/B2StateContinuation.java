/*
 * Continuation frame for DocumentCaptureController.runGuarded. On resumption it stores the result,
 * sets the sign bit of stateFlags and calls runGuarded with a null action and itself. The action,
 * lock, session, attempt and text fields are slots kept on this frame.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

import unnamed.AccessLock;
import unnamed.ContinuationImpl;

public final class B2StateContinuation extends ContinuationImpl {
   public Function0 action;
   public AccessLock lock;
   public CaptureSession session;
   public CaptureAttempt attempt;
   public String text;
   public Object result;
   public int stateFlags;
   public final DocumentCaptureController owner;

   public B2StateContinuation(DocumentCaptureController owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.runGuarded((Function0)null, (ContinuationImpl)this);
   }
}
