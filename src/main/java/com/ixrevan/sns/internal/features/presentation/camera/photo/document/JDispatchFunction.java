/*
 * A no-argument function type over DocumentCaptureScreen that stands for seven helpers, chosen by
 * the id byte given at construction.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

public final class JDispatchFunction implements Function0 {
   public final byte id;
   public final DocumentCaptureScreen target;

   public JDispatchFunction(DocumentCaptureScreen target, byte id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      byte id = this.id;
      DocumentCaptureScreen target = this.target;
      switch (id) {
         case 0:
            return DocumentCaptureScreen.firstLazyValue(target);
         case 1:
            return DocumentCaptureScreen.secondLazyValue(target);
         case 2:
            return DocumentCaptureScreen.thirdLazyValue(target);
         case 3:
            return DocumentCaptureScreen.fourthLazyValue(target);
         case 4:
            return DocumentCaptureScreen.fifthLazyValue(target);
         case 5:
            return DocumentCaptureScreen.sixthLazyValue(target);
         // Ids 0 through 5 map to the first through sixth helpers. Any other id, 6 or otherwise,
         // reaches seventhLazyValue.
         default:
            return DocumentCaptureScreen.seventhLazyValue(target);
      }
   }
}
