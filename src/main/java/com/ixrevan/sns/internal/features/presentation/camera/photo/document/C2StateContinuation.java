/*
 * Continuation frame for DocumentCaptureViewModel.updateAutoCaptureHint. It stores the result,
 * sets the sign bit of stateFlags and re-enters with a null state, false and itself. hintState and
 * counter are slots kept on the frame.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.ContinuationImpl;

public final class C2StateContinuation extends ContinuationImpl {
   public SNSPhotoDocumentPickerViewModel$AutoCaptureHint$State hintState;
   public int counter;
   public Object result;
   public int stateFlags;
   public final DocumentCaptureViewModel owner;

   public C2StateContinuation(DocumentCaptureViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.updateAutoCaptureHint((FrameCheckState)null, false, (ContinuationImpl)this);
   }
}
