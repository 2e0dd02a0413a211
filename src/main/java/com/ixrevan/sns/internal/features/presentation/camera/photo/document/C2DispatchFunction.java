/*
 * A no-argument function type covering several DocumentCaptureViewModel helpers, chosen by id. Ids
 * 0 to 2 call the first to third helpers, and any other id calls fourthLazyValue.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

public final class C2DispatchFunction implements Function0 {
   public final byte id;
   public final DocumentCaptureViewModel target;

   public C2DispatchFunction(DocumentCaptureViewModel target, byte id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      byte id = this.id;
      DocumentCaptureViewModel target = this.target;
      switch (id) {
         case 0:
            return DocumentCaptureViewModel.firstLazyValue(target);
         case 1:
            return DocumentCaptureViewModel.secondLazyValue(target);
         case 2:
            return DocumentCaptureViewModel.thirdLazyValue(target);
         default:
            return DocumentCaptureViewModel.fourthLazyValue(target);
      }
   }
}
