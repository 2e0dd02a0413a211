/*
 * A single no-argument function type that stands for several DocumentCaptureController helpers,
 * picked by the id byte fixed at construction.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

public final class B2DispatchFunction implements Function0 {
   public final byte id;
   public final DocumentCaptureController target;

   public B2DispatchFunction(DocumentCaptureController target, byte id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      byte id = this.id;
      DocumentCaptureController target = this.target;
      // Ids 0 to 3 call the first to fourth static helpers. Every other id, such as 4 or -1, falls
      // through to fifthLazyValue.
      switch (id) {
         case 0:
            return DocumentCaptureController.firstLazyValue(target);
         case 1:
            return DocumentCaptureController.secondLazyValue(target);
         case 2:
            return DocumentCaptureController.thirdLazyValue(target);
         case 3:
            return DocumentCaptureController.fourthLazyValue(target);
         default:
            return DocumentCaptureController.fifthLazyValue(target);
      }
   }
}
