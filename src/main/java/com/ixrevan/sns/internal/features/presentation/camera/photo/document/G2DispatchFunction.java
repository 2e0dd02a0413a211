/*
 * A two-way no-argument function over CaptureCounter: id 0 calls firstLazyValue, and any other id
 * calls secondLazyValue.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

public final class G2DispatchFunction implements Function0 {
   public final byte id;
   public final CaptureCounter target;

   public G2DispatchFunction(CaptureCounter target, byte id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      byte id = this.id;
      CaptureCounter target = this.target;
      int value;
      switch (id) {
         case 0:
            value = CaptureCounter.firstLazyValue(target);
            break;
         default:
            value = CaptureCounter.secondLazyValue(target);
            break;
      }

      // The int result is boxed to Integer because invoke returns Object.
      return value;
   }
}
