/*
 * Adapts two DocumentPickerHandler static callbacks to one Kotlin Function1, choosing between them
 * with the kind byte fixed at construction. The incoming value is cast to CameraActionType, so an
 * argument of any other type throws ClassCastException.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction1 implements Function1 {
   public final byte kind;
   public final DocumentPickerHandler owner;

   public DispatchFunction1(DocumentPickerHandler owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      byte kind = this.kind;
      DocumentPickerHandler owner = this.owner;
      CameraActionType type = (CameraActionType) value;
      Object result;
      // Kind 0 goes to showPhotoViewer, and every other kind value, not only 1, goes to
      // openPhotoViewer.
      switch (kind) {
         case 0:
            result = DocumentPickerHandler.showPhotoViewer(owner, type);
            break;
         default:
            result = DocumentPickerHandler.openPhotoViewer(owner, type);
      }

      return result;
   }
}
