/*
 * Wraps seven text lookups against one DynamicStrings source in a single Kotlin Function1 and
 * picks the lookup with the kind byte fixed at construction. Kinds 1 and 2 expect a CapturedImage
 * and return the camera title and subtitle. Kind 0 and kinds 3 and above expect a String and
 * resolve it directly or as a photo step's title, subtitle, hint or button text.
 */
package com.ixrevan.sns.internal.core.presentation.helper;

import com.ixrevan.sns.internal.core.presentation.helper.camera.CameraTexts;
import com.ixrevan.sns.internal.features.data.model.common.CapturedImage;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.PhotoStepStateHelper;

import kotlin.jvm.functions.Function1;

public final class StepInvokeFunction implements Function1 {
   public final byte kind;
   public final DynamicStrings owner;

   public StepInvokeFunction(DynamicStrings owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      byte kind = this.kind;
      DynamicStrings owner = this.owner;
      Object result;
      // The cast in each branch must match the caller's kind, because a wrong argument type throws
      // ClassCastException. Any kind above 5, not only 6, reaches getButtonText.
      switch (kind) {
         case 0:
            result = StringActions.resolve(owner, (String) value);
            break;
         case 1:
            result = CameraTexts.getTitle(owner, (CapturedImage) value);
            break;
         case 2:
            result = CameraTexts.getSubtitle(owner, (CapturedImage) value);
            break;
         case 3:
            result = PhotoStepStateHelper.getTitle(owner, (String) value);
            break;
         case 4:
            result = PhotoStepStateHelper.getSubtitle(owner, (String) value);
            break;
         case 5:
            result = PhotoStepStateHelper.getHint(owner, (String) value);
            break;
         default:
            result = PhotoStepStateHelper.getButtonText(owner, (String) value);
      }

      return result;
   }
}
